package io.gitee.lshaci.scmsaext.datapermission.service;

import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpTableDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpTableUpdateDto;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpTableRepository;

/**
 * 数据权限-数据表配置Service
 *
 */
public interface SysDpTableService extends SysDpBaseService<SysDpTable, SysDpTableRepository> {

    /**
     * 新增数据表
     * 
     * @param dto 数据表配置信息
     */
    public void add(SysDpTableDto dto);

    /**
     * 删除数据表
     * 
     * @param id 主键ID
     */
    public void del(String id);

    /**
     * 更新数据表
     * 
     * @param dto 数据表配置信息(不包括数据表结构)
     */
    public void update(SysDpTableUpdateDto dto);
}
