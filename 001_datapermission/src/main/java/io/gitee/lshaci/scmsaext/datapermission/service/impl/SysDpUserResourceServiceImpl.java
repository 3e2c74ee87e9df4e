/*
 * Builds the row-filter expressions for one configured table from the data-permission rules that
 * apply to the current user. fetchUserResource joins config, resource and column rows whose config
 * matches the user id, any of the user's roles or any of the user's orgs. parseUserResource then
 * loads every referenced option in one repository call. Each option becomes a list of values,
 * either stored directly or fetched from a named Spring bean. Finally each matched resource
 * becomes one JSqlParser expression on the given table, built by its match type.
 */
package io.gitee.lshaci.scmsaext.datapermission.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.querydsl.core.types.Projections;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.jpa.impl.JPAQueryFactory;

import io.gitee.lshaci.scmsaext.datapermission.core.SysDpUserService;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpValueService;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpConfig;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpResource;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpOption;
import io.gitee.lshaci.scmsaext.datapermission.enums.OptionValueSource;
import io.gitee.lshaci.scmsaext.datapermission.model.bo.SysDpResourceBo;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpOptionRepository;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpUserResourceService;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysDpUserResourceServiceImpl implements SysDpUserResourceService {

    @Autowired
    private JPAQueryFactory jpaQueryFactory;

    @Autowired
    private SysDpUserService sysDpUserService;

    @Autowired
    private SysDpOptionRepository sysDpOptionRepository;

    @Override
    public List<Expression> userResource(final String tableId, final Table table) {
        List<SysDpResourceBo> userResource = fetchUserResource(tableId);
        // With no matching rules the caller receives null, not an empty list.
        if (CollUtil.isEmpty(userResource)) return null;

        return parseUserResource(userResource, table);
    }

    /**
     * 解析用户资源
     *
     * @param userResource 用户资源
     * @param table        兜底的在sql中指定的table
     * @return 用户资源表达式集合
     */
    private List<Expression> parseUserResource(final List<SysDpResourceBo> userResource, final Table table) {
        // Gathers option ids across all resources so parseOptionValue queries the repository once
        // instead of once per resource.
        List<String> optionIdList = userResource.stream()
                .flatMap(SysDpResourceBo::optionId).collect(Collectors.toList());

        Map<String, List<String>> optionId2ValueMap = parseOptionValue(optionIdList);

        return userResource.stream()
                .map(ur -> conditionExpression(table, optionId2ValueMap, ur))
                .collect(Collectors.toList());
    }

    /**
     * 条件表达式
     *
     * @param table             兜底的在sql中指定的table
     * @param optionId2ValueMap optionId与optionValue映射
     * @param sysDpResourceBo   用户资源
     * @return 条件表达式
     */
    private Expression conditionExpression(final Table table, final Map<String, List<String>> optionId2ValueMap, final SysDpResourceBo sysDpResourceBo) {
        // Unions the values of all this resource's options and drops duplicates, and an id with no
        // loaded option adds nothing. For example, option A gives ["10"] and option B gives
        // ["10","20"], so the result is ["10","20"].
        List<String> value = sysDpResourceBo.optionId()
                .flatMap(oid -> optionId2ValueMap.getOrDefault(oid, Collections.emptyList()).stream())
                .distinct()
                .collect(Collectors.toList());

        // The column is bound to the table passed in from the SQL, so the condition refers to that
        // table.
        Column column = new Column(table, sysDpResourceBo.getColumnName());
        // The match type combines the column, the column type's function and the value list into
        // the final expression.
        return sysDpResourceBo.getMatchType().accept(column, sysDpResourceBo.getColumnType().getFunc(), value);
    }

    /**
     * 解析optionValue
     *
     * @param optionIdList optionId的id集合
     * @return optionId与optionValue映射
     */
    private Map<String, List<String>> parseOptionValue(final List<String> optionIdList) {
        // Ids that findAllById does not find have no map entry, and conditionExpression treats
        // them as empty.
        return sysDpOptionRepository.findAllById(optionIdList)
                .stream()
                .collect(Collectors.toMap(SysDpOption::getId, sdo -> {
                    String optionValue = sdo.getOptionValue();
                    OptionValueSource optionValueSource = sdo.getOptionValueSource();
                    // For the database source the stored option value is itself the single filter
                    // value.
                    if (optionValueSource == OptionValueSource.database) {
                        return Collections.singletonList(optionValue);
                    } else {
                        // Otherwise the option value is a bean name, and that SysDpValueService
                        // supplies the values each time a query is built.
                        SysDpValueService valueService = SpringUtil.getBean(optionValue, SysDpValueService.class);
                        List<String> value = valueService.fetch();
                        // A null result is mapped to an empty list because Collectors.toMap throws
                        // on null values.
                        return CollUtil.isEmpty(value) ? Collections.emptyList() : value;
                    }
                }));
    }

    /**
     * 获取用户匹配的资源
     * <p>
     * 根据用户的以下条件进行匹配:
     * <p> 个人
     * <p> 角色
     * <p> 组织机构
     *
     * @param tableId 数据权限配置表所使用的表id
     * @return 返回用户匹配的资源
     */
    private List<SysDpResourceBo> fetchUserResource(final String tableId) {
        // The user, role and org lookups all run before the query is built, even when roles or
        // orgs turn out empty.
        String user = sysDpUserService.user();
        List<String> role = sysDpUserService.role();
        List<String> org = sysDpUserService.org();

        QSysDpConfig qSysDpConfig = QSysDpConfig.sysDpConfig;
        QSysDpColumn qSysDpColumn = QSysDpColumn.sysDpColumn;
        QSysDpResource qSysDpResource = QSysDpResource.sysDpResource;

        BooleanExpression tableIdEq = qSysDpColumn.tableId.eq(tableId);

        // The user match is always present, and role and org clauses are ORed on only when
        // non-empty, so no empty IN list is generated.
        BooleanExpression userRoleOrg = qSysDpConfig.user.eq(user);
        if (CollUtil.isNotEmpty(role)) {
            userRoleOrg = userRoleOrg.or(qSysDpConfig.role.in(role));
        }
        if (CollUtil.isNotEmpty(org)) {
            userRoleOrg = userRoleOrg.or(qSysDpConfig.org.in(org));
        }
        // The aliases must match SysDpResourceBo property names, because Projections.bean fills
        // the object through those properties.
        return jpaQueryFactory
                .select(Projections.bean(SysDpResourceBo.class,
                        qSysDpColumn.columnName.as("columnName"),
                        qSysDpColumn.columnType.as("columnType"),
                        qSysDpResource.matchType.as("matchType"),
                        qSysDpResource.matchValue.as("matchValue")
                ))
                .from(qSysDpConfig)
                .join(qSysDpResource).on(qSysDpConfig.resourceId.eq(qSysDpResource.id))
                .join(qSysDpColumn).on(qSysDpResource.columnId.eq(qSysDpColumn.id))
                .where(tableIdEq.and(userRoleOrg))
                .fetch();
    }
}
