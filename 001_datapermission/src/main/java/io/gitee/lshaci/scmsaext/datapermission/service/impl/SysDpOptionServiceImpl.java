/*
 * Maintains the selectable option values attached to a permission column, which resources then
 * reference. add and update both pass through verifyLabel, which keeps each label unique within
 * its column. add takes the table id from the column found through SysDpColumnService. del refuses
 * to remove an option that a resource still uses, and pageByQuery2Vo lists options joined to their
 * table and column.
 */
package io.gitee.lshaci.scmsaext.datapermission.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.querydsl.jpa.impl.JPAQuery;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpBaseEntity;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpOption;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpOption;
import io.gitee.lshaci.scmsaext.datapermission.exception.SysDpException;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpOptionAddDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpOptionUpdateDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpOptionQo;
import io.gitee.lshaci.scmsaext.datapermission.model.vo.SysDpOptionVo;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpOptionRepository;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpResourceRepository;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpColumnService;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpOptionService;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslUtil;
import io.gitee.lshaci.scmsaext.jpa.lambda.LambdaQueryWrapper;
import io.gitee.lshaci.scmsaext.jpa.lambda.Wrappers;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统数据权限可选数据表 服务实现类
 */
@Service
public class SysDpOptionServiceImpl extends SysDpBaseServiceImpl<SysDpOption, SysDpOptionRepository> implements SysDpOptionService {
    @Autowired
    private SysDpColumnService sysDpColumnService;
    /**
     * Consulted only by del, to count the resources that reference an option.
     */
    @Autowired
    private SysDpResourceRepository sysDpResourceRepository;

    @Override
    public SysDpOption findByIdOrThrow(String id) {
        // Shared by del and update, so both fail with the same message when the id is unknown.
        return baseRepository.findById(id).orElseThrow(() -> SysDpException.build("可选数据信息不存在"));
    }

    @Override
    public void add(SysDpOptionAddDto dto) {
        // Looking up the column first rejects an unknown columnId and provides the table id stored
        // on the new option.
        SysDpColumn sysDpColumn = sysDpColumnService.findByIdOrThrow(dto.getColumnId());
        // 校验标题是否重复
        verifyLabel(sysDpColumn.getId(), dto.getOptionLabel(), null);
        // dto 转实体
        SysDpOption entity = BeanUtil.copyProperties(dto, SysDpOption.class);
        entity.setTableId(sysDpColumn.getTableId());
        baseRepository.saveAndFlush(entity);
    }

    @Override
    public void del(String id) {
        SysDpOption entity = findByIdOrThrow(id);

        // Any referencing resource blocks the delete; the error names the option by its label.
        long count = sysDpResourceRepository.countByOption(entity);
        if (count > 0) {
            throw SysDpException.build("数据【{}】已配置到资源, 不能删除", entity.getOptionLabel());
        }
        baseRepository.delete(entity);
    }

    @Override
    public void update(SysDpOptionUpdateDto dto) {
        SysDpOption entity = findByIdOrThrow(dto.getId());
        // 校验标题是否重复
        verifyLabel(entity.getColumnId(), dto.getOptionLabel(), dto.getId());
        BeanUtil.copyProperties(dto, entity);
        baseRepository.saveAndFlush(entity);
    }

    @Override
    public JsonPageResult<List<SysDpOptionVo>> pageByQuery2Vo(SysDpOptionQo qo) {
        int limit = qo.limit();

        JPAQuery<SysDpOptionVo> query = DslUtil.build(qo, SysDpOptionVo.class);

        QSysDpOption qSysDpOption = QSysDpOption.sysDpOption;
        QSysDpTable qSysDpTable = QSysDpTable.sysDpTable;
        QSysDpColumn qSysDpColumn = QSysDpColumn.sysDpColumn;

        // Inner joins drop options whose table or column row no longer exists.
        query.join(qSysDpTable).on(qSysDpOption.tableId.eq(qSysDpTable.id));
        query.join(qSysDpColumn).on(qSysDpOption.columnId.eq(qSysDpColumn.id));

        query.offset(qo.offset()).limit(limit);
        query.orderBy(qo.sort());

        long count = query.fetchCount();
        // A zero count returns null data without running the fetch.
        if (count == 0) {
            return JsonPageResult.success(null, 0, limit);
        }

        List<SysDpOptionVo> data = query.fetch();
        return JsonPageResult.success(data, count, limit);
    }

    /**
     * 校验标题是否重复
     */
    private void verifyLabel(String columnId, String label, String id) {
        // The ne condition applies only for a non-blank id; for example, with column c1 holding
        // "A" (id 1) and "B" (id 2), renaming id 1 to "A" counts 0, while renaming it to "B"
        // counts 1 and throws.
        LambdaQueryWrapper<SysDpOption> wrapper = Wrappers.lambdaQuery(SysDpOption.class)
                .eq(SysDpOption::getColumnId, columnId)
                .eq(SysDpOption::getOptionLabel, label)
                .ne(StrUtil.isNotBlank(id), SysDpBaseEntity::getId, id);
        long count = countWrapper(wrapper);

        if (count > 0) {
            throw SysDpException.build("可选数据【{}】已经配置, 请勿重复操作", label);
        }
    }
}
