/*
 * Manages column settings that belong to a configured data-permission table. Adding first confirms
 * the table exists and that the column name is unused within that table, then saves. Deleting
 * removes the column, then its options, configs and resources by column ID. Updating repeats the
 * name check but excludes the column's own ID. Paged listing runs a QueryDSL query joined to the
 * table, and the transaction declared on the base class applies to these methods.
 */
package io.gitee.lshaci.scmsaext.datapermission.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.querydsl.jpa.impl.JPAQuery;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpBaseEntity;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.exception.SysDpException;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpColumnAddDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpColumnUpdateDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpColumnQo;
import io.gitee.lshaci.scmsaext.datapermission.model.vo.SysDpColumnVo;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpColumnRepository;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpConfigRepository;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpOptionRepository;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpResourceRepository;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpColumnService;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpTableService;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslUtil;
import io.gitee.lshaci.scmsaext.jpa.lambda.LambdaQueryWrapper;
import io.gitee.lshaci.scmsaext.jpa.lambda.Wrappers;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据权限-列配置Service实现
 *
 */
@Service
public class SysDpColumnServiceImpl extends SysDpBaseServiceImpl<SysDpColumn, SysDpColumnRepository>
        implements SysDpColumnService {

    /**
     * Used only by add, to confirm the target table exists.
     */
    @Autowired
    private SysDpTableService sysDpTableService;

    /**
     * This and the next two repositories hold rows keyed by column ID that del removes.
     */
    @Autowired
    private SysDpOptionRepository sysDpOptionRepository;
    @Autowired
    private SysDpConfigRepository sysDpConfigRepository;
    @Autowired
    private SysDpResourceRepository sysDpResourceRepository;

    /**
     * 根据ID查询或抛出异常
     * 
     * @param id 主键ID
     */
    @Override
    public SysDpColumn findByIdOrThrow(String id) {
        // An unknown ID raises SysDpException instead of returning empty.
        return baseRepository.findById(id).orElseThrow(() -> SysDpException.build("列信息不存在"));
    }

    /**
     * 添加列配置
     * 
     * @param dto 列配置DTO
     */
    @Override
    public void add(SysDpColumnAddDto dto) {
        // Throws before any check or write if the table is missing.
        SysDpTable sysDpTable = sysDpTableService.findByIdOrThrow(dto.getTableId());
        final String tableId = sysDpTable.getId();
        // Passing null as the ID means no row is excluded, since the exclusion applies only to a
        // non-blank ID.
        verifyName(tableId, dto.getColumnName(), null);
        SysDpColumn entity = BeanUtil.copyProperties(dto, SysDpColumn.class);
        // Set after the bean copy so the stored table ID is the one just loaded and checked.
        entity.setTableId(tableId);
        // Flushing right away means database errors surface inside this call.
        baseRepository.saveAndFlush(entity);
    }

    /**
     * 根据ID删除列配置
     * 
     * @param id 主键ID
     */
    @Override
    public void del(String id) {
        // Throws on an unknown ID before any row is deleted.
        final SysDpColumn entity = this.findByIdOrThrow(id);
        // The dependent deletes that follow have no count check, so a column without options,
        // configs or resources is removed without error.
        baseRepository.delete(entity);
        // 删除可选值配置
        sysDpOptionRepository.deleteByColumnId(id);
        // 删除数据权限配置
        sysDpConfigRepository.deleteByColumnId(id);
        // 删除数据权限资源配置
        sysDpResourceRepository.deleteByColumnId(id);
    }

    /**
     * 根据ID更新列配置
     * 
     * @param dto 列配置DTO
     */
    @Override
    public void update(SysDpColumnUpdateDto dto) {
        final SysDpColumn entity = this.findByIdOrThrow(dto.getId());
        // Checks against the stored table ID and excludes this column, so keeping the same name
        // passes while taking a sibling's name fails.
        verifyName(entity.getTableId(), dto.getColumnName(), dto.getId());
        BeanUtil.copyProperties(dto, entity);
        baseRepository.saveAndFlush(entity);
    }

    /**
     * 根据指定查询条件获取数据列表
     * 
     * @param qo 查询条件
     */
    @Override
    public JsonPageResult<List<SysDpColumnVo>> pageByQuery2Vo(SysDpColumnQo qo) {
        // The same page size limits the query and is reported in the result.
        final int size = qo.limit();

        JPAQuery<SysDpColumnVo> query = DslUtil.build(qo, SysDpColumnVo.class);

        // join() is an inner join on column.tableId = table.id, so a column whose table row no
        // longer exists is not listed.
        QSysDpTable sysDpTable = QSysDpTable.sysDpTable;
        QSysDpColumn sysDpColumn = QSysDpColumn.sysDpColumn;

        // 关联表字段
        query.join(sysDpTable).on(sysDpColumn.tableId.eq(sysDpTable.id));

        // 分页
        query.offset(qo.offset()).limit(size);

        query.orderBy(qo.sort());

        // The count ignores offset and limit, so it gives the total across all pages.
        long count = query.fetchCount();

        // With no matches the row query is skipped and the data is null, not an empty list.
        if (count == 0) {
            return JsonPageResult.success(null, 0L, size);
        }

        // With offset 20 and limit 10 this returns rows 21 to 30 along with the full total.
        return JsonPageResult.success(query.fetch(), count, size);
    }

    /**
     * Counts columns of the same table with the same name, leaving out the given ID when it is
     * non-blank; any match throws. For example, adding a name already configured on table T gives
     * count 1 and is rejected.
     */
    private void verifyName(String tableId, String name, String id) {
        LambdaQueryWrapper<SysDpColumn> wrapper = Wrappers.lambdaQuery(SysDpColumn.class)
                .eq(SysDpColumn::getTableId, tableId)
                .eq(SysDpColumn::getColumnName, name)
                .ne(StrUtil.isNotBlank(id), SysDpBaseEntity::getId, id);
        long count = countWrapper(wrapper);
        if (count > 0) {
            throw SysDpException.build("数据列【{}】已经配置, 请勿重复操作", name);
        }
    }
}
