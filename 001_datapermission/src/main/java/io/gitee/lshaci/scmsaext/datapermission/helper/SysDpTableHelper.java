package io.gitee.lshaci.scmsaext.datapermission.helper;

import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpTable;

/**
 * Decides, per table name, whether data-permission filtering applies and which SysDpTable
 * configuration drives it. isResourceTable returns null when there is none.
 */
public interface SysDpTableHelper {

    /**
     * 插件是否已启用
     *
     * @return true/false
     */
    boolean isEnable();

    /**
     * 清除缓存
     */
    void clearCache();

    /**
     * 无资源是否放行
     *
     * @return true/false
     */
    boolean noResourcePermitAll();

    /**
     * 是数据权限的表
     *
     * @param tableName 表名
     * @return true/false
     */
    boolean isSysDpTable(String tableName);

    /**
     * 是排除的表
     *
     * @param tableName 表名
     * @return true/false
     */
    boolean isExcludeTable(String tableName);

    /**
     * 资源表
     *
     * @param tableName 表名
     * @return 若是资源表则非空
     */
    SysDpTable isResourceTable(String tableName);
}
