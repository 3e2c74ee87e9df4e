/*
 * Type annotation naming the Querydsl query class of the main table; DslUtil and AbstractDslQuery
 * read its public static default instance as the FROM source and the sort target.
 */
package io.gitee.lshaci.scmsaext.jpa.dsl;

import com.querydsl.core.types.EntityPath;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 查询的主表(Querydsl 查询类型)
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DslFrom {

    Class<? extends EntityPath<?>> value();
}
