package io.gitee.lshaci.scmsaext.datapermission.service;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpColumnAddDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpColumnUpdateDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpColumnQo;
import io.gitee.lshaci.scmsaext.datapermission.model.vo.SysDpColumnVo;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpColumnRepository;

import java.util.List;

/**
 * 数据权限-列配置Service
 *
 */
public interface SysDpColumnService extends SysDpBaseService<SysDpColumn, SysDpColumnRepository> {
    /**
     * 添加列配置
     * 
     * @param dto 列配置DTO
     */
    public void add(SysDpColumnAddDto dto);

    /**
     * 根据ID删除列配置
     * 
     * @param id 主键ID
     */
    public void del(String id);

    /**
     * 根据ID更新列配置
     * 
     * @param dto 列配置DTO
     */
    public void update(SysDpColumnUpdateDto dto);

    /**
     * 根据指定查询条件获取数据列表
     * 
     * @param qo 查询条件
     */
    public JsonPageResult<List<SysDpColumnVo>> pageByQuery2Vo(SysDpColumnQo qo);
}
