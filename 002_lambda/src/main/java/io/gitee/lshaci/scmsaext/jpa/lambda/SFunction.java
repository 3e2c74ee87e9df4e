package io.gitee.lshaci.scmsaext.jpa.lambda;

import java.io.Serializable;
import java.util.function.Function;

/**
 * Java8序列化函数接口
 *
 * @param <T> Lambda表达式参数类型
 * @param <R> Lambda表达式返回类型
 */
@FunctionalInterface
public interface SFunction<T, R> extends Function<T, R>, Serializable {}
