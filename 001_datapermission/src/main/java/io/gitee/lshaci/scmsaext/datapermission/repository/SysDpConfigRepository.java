package io.gitee.lshaci.scmsaext.datapermission.repository;

import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpConfig;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpResource;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * 数据权限-数据权限配置Dao
 *
 */
public interface SysDpConfigRepository extends SysDpBaseRepository<SysDpConfig> {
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
     * 查询指定数据权限资源的数目
     * 
     * @param resource 数据权限资源
     */
    @Query("select count(c) from SysDpConfig c where c.tableId = :#{#resource.tableId} and c.columnId = :#{#resource.columnId} and c.resourceId = :#{#resource.id}")
    public long countByResource(@Param("resource") SysDpResource resource);

    /**
     * 根据用户ID删除用户配置
     * 
     * @param userId 用户ID
     */
    public void deleteByUser(String userId);

    /**
     * 根据角色ID删除角色配置
     * 
     * @param roleId 角色ID
     */
    public void deleteByRole(String roleId);

    /**
     * 根据机构ID删除机构配置
     * 
     * @param orgId 机构ID
     */
    public void deleteByOrg(String orgId);

    /**
     * 根据用户ID及资源ID删除用户配置
     * 
     * @param userId      用户ID
     * @param resourceIds 资源ID集合
     */
    public void deleteByUserAndResourceIdIn(String userId, List<String> resourceIds);

    /**
     * 根据角色ID及资源ID删除角色配置
     * 
     * @param roleId      角色ID
     * @param resourceIds 资源ID集合
     */
    public void deleteByRoleAndResourceIdIn(String roleId, List<String> resourceIds);

    /**
     * 根据机构ID及资源ID删除机构配置
     * 
     * @param orgId       机构ID
     * @param resourceIds 资源ID集合
     */
    public void deleteByOrgAndResourceIdIn(String orgId, List<String> resourceIds);
}
