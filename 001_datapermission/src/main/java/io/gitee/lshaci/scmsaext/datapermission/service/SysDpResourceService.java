package io.gitee.lshaci.scmsaext.datapermission.service;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpResource;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpResourceAddDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpResourceUpdateDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpResourceQo;
import io.gitee.lshaci.scmsaext.datapermission.model.vo.SysDpResourceVo;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpResourceRepository;

import java.util.List;

/**
 * 数据权限-数据权限资源配置Service
 *
 */
public interface SysDpResourceService extends SysDpBaseService<SysDpResource, SysDpResourceRepository> {
    /**
     * 添加数据权限资源配置
     * 
     * @param dto 数据权限资源配置DTO
     */
    public void add(SysDpResourceAddDto dto);

    /**
     * 根据ID删除数据权限资源配置
     * 
     * @param id 主键ID
     */
    public void del(String id);

    /**
     * 根据ID更新数据权限资源配置
     * 
     * @param dto 数据权限资源配置DTO
     */
    public void update(SysDpResourceUpdateDto dto);

    /**
     * 根据指定查询条件获取数据列表
     * 
     * @param qo 查询条件
     */
    public JsonPageResult<List<SysDpResourceVo>> pageByQuery2Vo(SysDpResourceQo qo);
}
