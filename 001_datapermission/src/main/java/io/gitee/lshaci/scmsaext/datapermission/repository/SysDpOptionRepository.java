package io.gitee.lshaci.scmsaext.datapermission.repository;

import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpOption;

import java.util.List;

/**
 * 数据权限-可选值配置Dao
 *
 */
public interface SysDpOptionRepository extends SysDpBaseRepository<SysDpOption> {

    /**
     * 根据表ID删除
     * 
     * @param tableId 表ID
     */
    public void deleteByTableId(String tableId);

    /**
     * 根据列ID删除
     * 
     * @param columnId 列ID
     */
    public void deleteByColumnId(String columnId);

    /**
     * 查询指定ID的可选值的数目
     * 
     * @param optionIds 可选值IDs
     */
    public long countByIdIn(List<String> optionIds);
}
