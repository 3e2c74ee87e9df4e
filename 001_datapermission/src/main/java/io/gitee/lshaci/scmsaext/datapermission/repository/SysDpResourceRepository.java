package io.gitee.lshaci.scmsaext.datapermission.repository;

import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpOption;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpResource;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * 数据权限-数据权限资源配置Dao
 *
 */
public interface SysDpResourceRepository extends SysDpBaseRepository<SysDpResource> {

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
     * 根据可选值查询数据权限资源的数目
     * 
     * @param option 可选值
     */
    @Query("select count(r) from SysDpResource r where r.tableId = :#{#option.tableId} and r.columnId = :#{#option.columnId} and r.matchValue like %:#{#option.id}%")
    public long countByOption(@Param("option") SysDpOption option);
}
