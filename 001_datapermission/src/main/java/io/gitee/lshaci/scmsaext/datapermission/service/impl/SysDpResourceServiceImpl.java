/*
 * Maintains permission resources, each tying a table column to a match type and a match value
 * built from selectable option ids. add and update both first use verifyOption to check that every
 * option id in the request exists. add resolves the column through SysDpColumnService to fill the
 * table and column ids, while update changes only the match type and value. del refuses to remove
 * a resource still used by an assignment. pageByQuery2Vo lists resources, then fills each row's
 * option labels with one extra query.
 */
package io.gitee.lshaci.scmsaext.datapermission.service.impl;

import cn.hutool.core.text.CharSequenceUtil;

import com.querydsl.jpa.impl.JPAQuery;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpBaseEntity;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpResource;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpOption;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpResource;
import io.gitee.lshaci.scmsaext.datapermission.exception.SysDpException;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpResourceAddDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpResourceDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpResourceUpdateDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpResourceQo;
import io.gitee.lshaci.scmsaext.datapermission.model.vo.SysDpResourceVo;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpConfigRepository;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpOptionRepository;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpResourceRepository;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpColumnService;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpResourceService;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统数据权限资源表 服务实现类
 */
@Service
public class SysDpResourceServiceImpl extends SysDpBaseServiceImpl<SysDpResource, SysDpResourceRepository> implements SysDpResourceService {
    @Autowired
    private SysDpColumnService sysDpColumnService;
    @Autowired
    private SysDpOptionRepository sysDpOptionRepository;
    /**
     * Used by del to count the assignments that still reference a resource.
     */
    @Autowired
    private SysDpConfigRepository sysDpConfigRepository;

    @Override
    public SysDpResource findByIdOrThrow(String id) {
        return baseRepository.findById(id).orElseThrow(() -> SysDpException.build("资源信息不存在"));
    }

    @Override
    public void add(SysDpResourceAddDto dto) {
        // Validation runs before the column lookup, so bad option ids are reported even when the
        // column id is also wrong.
        verifyOption(dto);

        SysDpColumn sysDpColumn = sysDpColumnService.findByIdOrThrow(dto.getColumnId());

        SysDpResource entity = new SysDpResource();
        entity.setTableId(sysDpColumn.getTableId());
        entity.setColumnId(sysDpColumn.getId());
        entity.setMatchType(dto.getMatchType());
        // The stored value comes from the dto's parseMatchValue, not from the raw id list that
        // verifyOption checked.
        entity.setMatchValue(dto.parseMatchValue());
        baseRepository.saveAndFlush(entity);
    }

    @Override
    public void del(String id) {
        SysDpResource entity = findByIdOrThrow(id);

        long count = sysDpConfigRepository.countByResource(entity);
        if (count > 0) {
            // The error names the resource by its id, since a resource has no label of its own
            // here.
            throw SysDpException.build("资源【{}】已配置, 不能删除", id);
        }
        baseRepository.delete(entity);
    }

    @Override
    public void update(SysDpResourceUpdateDto dto) {
        verifyOption(dto);

        SysDpResource entity = findByIdOrThrow(dto.getId());
        // Table and column stay as first saved; only the matching rule changes.
        entity.setMatchType(dto.getMatchType());
        entity.setMatchValue(dto.parseMatchValue());
        baseRepository.saveAndFlush(entity);
    }

    /**
     * 校验匹配值中的可选数据是否都存在
     */
    private void verifyOption(SysDpResourceDto dto) {
        List<String> matchValue = dto.getMatchValue();

        // countByIdIn counts existing rows, so a missing id or an id repeated in the list makes
        // the count smaller than the list; for example, [o1, o2, o2] with both existing gives 2 <
        // 3 and throws.
        long count = sysDpOptionRepository.countByIdIn(matchValue);
        if (count < matchValue.size()) {
            throw SysDpException.build("可选数据中存在无效项");
        }
    }

    @Override
    public JsonPageResult<List<SysDpResourceVo>> pageByQuery2Vo(SysDpResourceQo qo) {
        int limit = qo.limit();

        JPAQuery<SysDpResourceVo> query = DslUtil.build(qo, SysDpResourceVo.class);

        QSysDpResource qSysDpResource = QSysDpResource.sysDpResource;
        QSysDpTable qSysDpTable = QSysDpTable.sysDpTable;
        QSysDpColumn qSysDpColumn = QSysDpColumn.sysDpColumn;

        query.join(qSysDpTable).on(qSysDpResource.tableId.eq(qSysDpTable.id));
        query.join(qSysDpColumn).on(qSysDpResource.columnId.eq(qSysDpColumn.id));

        query.offset(qo.offset()).limit(limit);
        query.orderBy(qo.sort());

        long count = query.fetchCount();
        // An empty page returns null data and skips both the fetch and the label lookup.
        if (count == 0) {
            return JsonPageResult.success(null, 0, limit);
        }

        List<SysDpResourceVo> data = query.fetch();

        // 查询可选数据标题并回填
        List<String> optionIdList = data.stream().flatMap(SysDpResourceVo::optionId).collect(Collectors.toList());
        // findAllById returns each existing option once, so toMap meets no duplicate keys even
        // when several rows share an option.
        Map<String, String> optionId2LabelMap = sysDpOptionRepository.findAllById(optionIdList).stream()
            .collect(Collectors.toMap(SysDpBaseEntity::getId, SysDpOption::getOptionLabel));

        for (SysDpResourceVo vo : data) {
            // Ids without an existing option map to null and are dropped by the blank filter; for
            // example, ids [o1, o2] where only o1 ("Sales") exists give "Sales", and if neither
            // exists the label is an empty string.
            String optionLabel = vo.optionId().map(optionId2LabelMap::get).filter(CharSequenceUtil::isNotBlank).collect(Collectors.joining(","));
            vo.setOptionLabel(optionLabel);
        }

        return JsonPageResult.success(data, count, limit);
    }
}
