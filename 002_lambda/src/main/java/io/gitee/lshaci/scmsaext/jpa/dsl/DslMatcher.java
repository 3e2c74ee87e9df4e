package io.gitee.lshaci.scmsaext.jpa.dsl;

/**
 * 条件匹配方式
 */
public enum DslMatcher {

    /** 等于 */
    EQ,

    /** 模糊匹配(like %值%) */
    LK
}
