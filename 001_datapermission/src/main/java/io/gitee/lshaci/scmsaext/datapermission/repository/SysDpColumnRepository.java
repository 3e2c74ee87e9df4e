package io.gitee.lshaci.scmsaext.datapermission.repository;

import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpColumn;

/**
 * 数据权限-列配置Dao
 *
 */
public interface SysDpColumnRepository extends SysDpBaseRepository<SysDpColumn> {
    /**
     * 根据表ID删除
     * 
     * @param tableId 表ID
     */
    public void deleteByTableId(String tableId);

}
