/*
 * Manages the configuration rows for permission-controlled tables. Adding a table first rejects a
 * duplicate name, saves the table, then builds a chain of column, option and resource records.
 * Each record in the chain takes ids from the one saved just before it, so the calls must run in
 * that order. Deleting removes the table and then every column, option, rule and resource row
 * keyed by its id. Updating loads the row, re-checks the name while skipping the row itself, and
 * copies the DTO onto it.
 */
package io.gitee.lshaci.scmsaext.datapermission.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import io.gitee.lshaci.scmsaext.datapermission.config.SysDpConstant;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpBaseEntity;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpOption;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpResource;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.enums.ColumnType;
import io.gitee.lshaci.scmsaext.datapermission.enums.MatchType;
import io.gitee.lshaci.scmsaext.datapermission.enums.OptionValueSource;
import io.gitee.lshaci.scmsaext.datapermission.exception.SysDpException;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpTableDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpTableUpdateDto;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpColumnRepository;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpConfigRepository;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpOptionRepository;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpResourceRepository;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpTableRepository;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpTableService;
import io.gitee.lshaci.scmsaext.jpa.lambda.LambdaQueryWrapper;
import io.gitee.lshaci.scmsaext.jpa.lambda.Wrappers;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>表信息服务</p>
 *
 */
@Service
public class SysDpTableServiceImpl extends SysDpBaseServiceImpl<SysDpTable, SysDpTableRepository> implements SysDpTableService {

    @Autowired
    private SysDpColumnRepository sysDpColumnRepository;
    @Autowired
    private SysDpOptionRepository sysDpOptionRepository;
    @Autowired
    private SysDpConfigRepository sysDpConfigRepository;
    @Autowired
    private SysDpResourceRepository sysDpResourceRepository;

    @Override
    public SysDpTable findByIdOrThrow(String id) {
        return baseRepository.findById(id).orElseThrow(() -> SysDpException.build("表信息不存在"));
    }

    @Override
    public void add(SysDpTableDto dto) {
        // A null id adds no exclusion, so any existing row with this name makes the add fail.
        verifyName(dto.getTableName(), null);

        SysDpTable entity = BeanUtil.copyProperties(dto, SysDpTable.class);
        // saveAndFlush returns the persisted entity, and its id is read right after as the new
        // column's tableId.
        SysDpTable dbEntity = baseRepository.saveAndFlush(entity);

        // 初始化【全部】列
        SysDpColumn column = initAllColumn(dbEntity);

        // 初始化【全部】选项
        SysDpOption option = initAllOption(column);

        // 初始化【全部】资源
        initAllResource(option);
    }

    /**
     * The resource matches with EQ on the option's id, which ties it to the 【全部】 option; its table
     * and column ids come from that option, not from the table directly.
     */
    private void initAllResource(SysDpOption option) {
        SysDpResource resource = new SysDpResource();
        resource.setTableId(option.getTableId());
        resource.setColumnId(option.getColumnId());
        resource.setMatchType(MatchType.EQ);
        resource.setMatchValue(option.getId());

        sysDpResourceRepository.saveAndFlush(resource);
    }

    private SysDpOption initAllOption(SysDpColumn column) {
        // The option takes its tableId from the column and its columnId from the saved column's
        // id, so the column must be persisted first.
        SysDpOption option = new SysDpOption();
        option.setTableId(column.getTableId());
        option.setColumnId(column.getId());
        option.setOptionLabel(SysDpConstant.LABEL_NAME_ALL);
        option.setOptionValue(SysDpConstant.VALUE_ONE);
        option.setOptionValueSource(OptionValueSource.database);

        return sysDpOptionRepository.saveAndFlush(option);
    }

    private SysDpColumn initAllColumn(SysDpTable table) {
        // The column is a fixed placeholder: label and name come from constants, its type is
        // LongVal, and its remark is the DO_NOT_OPERATE constant.
        SysDpColumn column = new SysDpColumn();
        column.setTableId(table.getId());
        column.setColumnLabel(SysDpConstant.LABEL_NAME_ALL);
        column.setColumnName(SysDpConstant.COLUMN_NAME_ALL);
        column.setColumnType(ColumnType.LongVal);
        column.setColumnRemark(SysDpConstant.DO_NOT_OPERATE);

        return sysDpColumnRepository.saveAndFlush(column);
    }

    @Override
    public void del(String id) {
        // Looking the row up first makes an unknown id throw before any delete runs, so the
        // cascade below only runs for an existing table.
        SysDpTable entity = findByIdOrThrow(id);
        baseRepository.delete(entity);

        // 删除列配置
        sysDpColumnRepository.deleteByTableId(id);
        // 删除选项配置
        sysDpOptionRepository.deleteByTableId(id);
        // 删除规则配置
        sysDpConfigRepository.deleteByTableId(id);
        // 删除资源配置
        sysDpResourceRepository.deleteByTableId(id);
    }

    @Override
    public void update(SysDpTableUpdateDto dto) {
        // The existence check runs before the name check, so a missing id fails with "表信息不存在" even
        // if the name is also taken.
        SysDpTable entity = findByIdOrThrow(dto.getId());
        verifyName(dto.getTableName(), dto.getId());

        // Properties are copied onto the loaded entity, not onto a new one, so fields the DTO
        // lacks keep their stored values.
        BeanUtil.copyProperties(dto, entity);
        baseRepository.saveAndFlush(entity);
    }

    private void verifyName(String name, String id) {
        // The ne clause is added only when id is not blank, so a row never conflicts with itself.
        // Example: renaming table "a" to its current name "t" excludes row "a", the count is 0,
        // and the check passes.
        LambdaQueryWrapper<SysDpTable> wrapper = Wrappers.lambdaQuery(SysDpTable.class)
                .eq(SysDpTable::getTableName, name)
                .ne(StrUtil.isNotBlank(id), SysDpBaseEntity::getId, id);

        long count = countWrapper(wrapper);
        if (count > 0) {
            throw SysDpException.build("数据表【{}】已经配置, 请勿重复操作", name);
        }
    }
}
