package io.gitee.lshaci.scmsaext.jpa.lambda;

/**
 * Wrapper 创建入口
 */
public final class Wrappers {

    private Wrappers() {
    }

    /**
     * Lambda查询Wrapper
     *
     * @param entityClass 实体类型
     */
    public static <T> LambdaQueryWrapper<T> lambdaQuery(Class<T> entityClass) {
        return new LambdaQueryWrapper<>();
    }

    /**
     * 字段名查询Wrapper
     *
     * @param entityClass 实体类型
     */
    public static <T> QueryWrapper<T> query(Class<T> entityClass) {
        return new QueryWrapper<>();
    }
}
