package io.gitee.lshaci.scmsaext.datapermission.repository;

import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpTable;

import java.util.Optional;

/**
 * 数据权限-数据表配置
 *
 */
public interface SysDpTableRepository extends SysDpBaseRepository<SysDpTable> {

    /**
     * 根据表名查找数据表配置
     * 
     * @param tableName 表名
     */
    public Optional<SysDpTable> findByTableName(String tableName);
}
