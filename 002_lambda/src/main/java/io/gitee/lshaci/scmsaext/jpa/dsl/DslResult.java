package io.gitee.lshaci.scmsaext.jpa.dsl;

import com.querydsl.core.types.EntityPath;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 查询结果字段的来源
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DslResult {

    /** 来源字段名, 默认同名 */
    String field() default "";

    /** 来源表(Querydsl 查询类型), 默认主表 */
    @SuppressWarnings("rawtypes")
    Class<? extends EntityPath> fromClass() default EntityPath.class;

    /** 不查询此字段 */
    boolean ignore() default false;
}
