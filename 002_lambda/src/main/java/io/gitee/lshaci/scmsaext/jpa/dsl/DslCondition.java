/*
 * Field annotation read by DslUtil.build: a non-null, non-blank field value becomes a condition on
 * the main table's path of the same name.
 */
package io.gitee.lshaci.scmsaext.jpa.dsl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 查询条件: 字段有值时, 与主表同名字段按匹配方式比较
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DslCondition {

    /**
     * EQ compares for equality; LK wraps the value as %value% and needs the matching path to be a
     * string expression.
     */
    DslMatcher matcher() default DslMatcher.EQ;
}
