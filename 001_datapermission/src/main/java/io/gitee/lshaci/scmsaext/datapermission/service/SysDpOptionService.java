package io.gitee.lshaci.scmsaext.datapermission.service;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpOption;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpOptionAddDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpOptionUpdateDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpOptionQo;
import io.gitee.lshaci.scmsaext.datapermission.model.vo.SysDpOptionVo;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpOptionRepository;

import java.util.List;

/**
 * 数据权限-可选值配置Service
 *
 */
public interface SysDpOptionService extends SysDpBaseService<SysDpOption, SysDpOptionRepository> {

    /**
     * 添加可选值配置
     * 
     * @param dto 可选值配置DTO
     */
    public void add(SysDpOptionAddDto dto);

    /**
     * 根据ID删除可选值配置
     * 
     * @param id 主键ID
     */
    public void del(String id);

    /**
     * 根据ID更新可选值配置
     * 
     * @param dto 可选值配置DTO
     */
    public void update(SysDpOptionUpdateDto dto);

    /**
     * 根据指定查询条件获取数据列表
     * 
     * @param qo 查询条件
     */
    public JsonPageResult<List<SysDpOptionVo>> pageByQuery2Vo(SysDpOptionQo qo);
}
