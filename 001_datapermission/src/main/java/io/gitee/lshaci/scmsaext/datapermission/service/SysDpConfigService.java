package io.gitee.lshaci.scmsaext.datapermission.service;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpConfig;
import io.gitee.lshaci.scmsaext.datapermission.enums.OwnerType;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpConfigDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpConfigQo;
import io.gitee.lshaci.scmsaext.datapermission.model.vo.SysDpConfigVo;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpConfigRepository;

import java.util.List;

/**
 * 数据权限-配置Service
 *
 */
public interface SysDpConfigService extends SysDpBaseService<SysDpConfig, SysDpConfigRepository> {

    /**
     * 数据权限配置
     * 
     * @param dto 数据权限配置对象
     */
    public void setup(SysDpConfigDto dto);

    /**
     * 数据权限分配
     * 
     * @param dto 数据权限配置对象
     */
    public void authorize(SysDpConfigDto dto);

    /**
     * 数据权限删除
     * 
     * @param ownerType 所有者类型
     * @param ownerId   所有者ID
     */
    public void delAll(OwnerType ownerType, String ownerId);

    /**
     * 数据权限取消授权
     * 
     * @param dto 数据权限配置对象
     */
    public void cancel(SysDpConfigDto dto);

    /**
     * 根据指定查询条件获取数据列表
     * 
     * @param qo 查询条件
     */
    public JsonPageResult<List<SysDpConfigVo>> pageByQuery2Vo(SysDpConfigQo qo);
}
