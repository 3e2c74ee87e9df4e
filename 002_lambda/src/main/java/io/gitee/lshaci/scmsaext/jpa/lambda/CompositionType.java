package io.gitee.lshaci.scmsaext.jpa.lambda;

/**
 * 复合类型: 同一Wrapper中的条件以何种方式组合
 */
public enum CompositionType {

    /** 并且 */
    AND,

    /** 或者 */
    OR
}
