/*
 * Turns the current user's data-permission resources for one table into a list of JSqlParser
 * conditions, cached per user, table id and alias. On a cache miss, userResource calls
 * cacheUserResource, which loads matching rows via fetchUserResource and resolves their option
 * values in one pass through parseOptionValue. conditionExpression then builds one expression per
 * row from the row's MatchType and ColumnType. Both timed caches share a key and are written
 * together. A user without resources is cached as false, and null is returned instead of an empty
 * list.
 */
package io.gitee.lshaci.scmsaext.datapermission.helper.impl;

import cn.hutool.cache.CacheUtil;
import cn.hutool.cache.impl.TimedCache;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.querydsl.core.types.Projections;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.jpa.impl.JPAQueryFactory;

import io.gitee.lshaci.scmsaext.datapermission.core.SysDpBaseEntity;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpUserService;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpValueService;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpConfig;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpResource;
import io.gitee.lshaci.scmsaext.datapermission.enums.OptionValueSource;
import io.gitee.lshaci.scmsaext.datapermission.helper.SysDpUserResourceHelper;
import io.gitee.lshaci.scmsaext.datapermission.model.bo.SysDpResourceBo;
import io.gitee.lshaci.scmsaext.datapermission.properties.SysDpCacheInfo;
import io.gitee.lshaci.scmsaext.datapermission.properties.SysDpProperties;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpOptionRepository;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.schema.Table;

import org.springframework.beans.factory.annotation.Autowired;

public class SysDpUserResourceHelperImpl implements SysDpUserResourceHelper {
    @Autowired
    protected JPAQueryFactory jpaQueryFactory;
    @Autowired
    protected SysDpUserService sysDpUserService;
    @Autowired
    protected SysDpOptionRepository sysDpOptionRepository;

    /**
     * 用户-是否有表的资源缓存
     */
    protected final TimedCache<String, Boolean> USER_HAS_TABLE_RESOURCE;

    /**
     * 用户-表的资源缓存
     */
    protected final TimedCache<String, List<Expression>> USER_TABLE_RESOURCE;

    /**
     * When true, each cache hit renews the entry's timeout.
     */
    protected final boolean updateLastAccess;

    public SysDpUserResourceHelperImpl(SysDpProperties properties) {
        SysDpCacheInfo cacheInfo = properties.getCache();
        long millis = cacheInfo.getTimeout().toMillis();
        this.updateLastAccess = cacheInfo.isUpdateLastAccess();

        this.USER_HAS_TABLE_RESOURCE = CacheUtil.newTimedCache(millis);
        this.USER_TABLE_RESOURCE = CacheUtil.newTimedCache(millis);
    }

    @Override
    public void clearCache() {
        USER_HAS_TABLE_RESOURCE.clear();
        USER_TABLE_RESOURCE.clear();
    }

    @Override
    public List<Expression> userResource(String tableId, Table table) {

        // A blank or null user returns null immediately, and nothing is cached for it.
        String user = this.sysDpUserService.user();

        if (StrUtil.isBlank(user)) {
            return null;
        }

        // Example key: user u1, table id 7, alias o gives "u1::7::o". Columns are built with
        // getColumn(table), so the same table under another alias needs its own entry.
        String key = user + "::" + tableId + "::" + getTableAlias(table);

        // 用户-是否有表的资源
        Boolean hasResource = USER_HAS_TABLE_RESOURCE.get(key, this.updateLastAccess);
        // null means never loaded or expired, which triggers a database load that fills both
        // caches.
        if (hasResource == null) {
            return cacheUserResource(key, tableId, table);
        }
        // 用户没有表的资源
        if (!hasResource) {
            return null;
        }
        // 用户-表的资源
        List<Expression> expressions = USER_TABLE_RESOURCE.get(key, this.updateLastAccess);
        // The expression cache can expire before the flag cache, so a true flag with a missing
        // list reloads from the database.
        return expressions != null ? expressions : cacheUserResource(key, tableId, table);
    }

    private String getTableAlias(Table table) {
        // A null table gives an empty alias part. An unaliased table uses its fully qualified
        // name, e.g. schema.orders.
        if (table == null) {
            return "";
        }
        if (table.getAlias() != null) {
            return table.getAlias().getName();
        } else {
            return table.getFullyQualifiedName();
        }
    }

    private List<Expression> cacheUserResource(String key, String tableId, Table table) {

        List<SysDpResourceBo> userResource = this.fetchUserResource(tableId);
        // No matching rows: false is cached so later calls for this key return null without
        // querying.
        if (CollUtil.isEmpty(userResource)) {
            USER_HAS_TABLE_RESOURCE.put(key, false);
            return null;
        }

        List<Expression> expressions = this.parseUserResource(userResource, table);

        // Both caches are written under the same key so the flag and the list stay paired.
        USER_HAS_TABLE_RESOURCE.put(key, true);
        USER_TABLE_RESOURCE.put(key, expressions);

        return expressions;
    }

    private List<Expression> parseUserResource(List<SysDpResourceBo> userResource, Table table) {

        // Option ids from all rows are gathered first so every option is loaded by a single
        // findAllById call.
        List<String> optionIdList = userResource.stream().flatMap(SysDpResourceBo::optionId)
                .collect(Collectors.toList());

        Map<String, List<String>> optionId2ValueMap = this.parseOptionValue(optionIdList);

        return userResource.stream().map(ur -> this.conditionExpression(table, optionId2ValueMap, ur))
                .collect(Collectors.toList());
    }

    private Expression conditionExpression(Table table,
                                           Map<String, List<String>> optionId2ValueMap,
                                           SysDpResourceBo sysDpResourceBo) {

        // Merges the values of the row's options, drops nulls and duplicates, and ignores ids that
        // were not found; e.g. A→[x] and B→[x,y] give [x,y]. An empty result makes
        // MatchType.accept return its null equality.
        List<String> value = sysDpResourceBo.optionId()
                .flatMap(oid -> optionId2ValueMap.getOrDefault(oid, Collections.emptyList()).stream())
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());

        return sysDpResourceBo.getMatchType().accept(sysDpResourceBo.getColumn(table),
                sysDpResourceBo.getColumnType().getFunc(), value);
    }

    private Map<String, List<String>> parseOptionValue(List<String> optionIdList) {

        // Maps option id to values. For the database source the stored value is the single value.
        // Otherwise the stored value names a Spring bean whose SysDpValueService.fetch supplies
        // the values each time the cache is filled, and a null or empty fetch becomes an empty
        // list.
        return this.sysDpOptionRepository.findAllById(optionIdList)
                .stream().collect(Collectors.toMap(SysDpBaseEntity::getId, sdo -> {
                    String optionValue = sdo.getOptionValue();
                    OptionValueSource optionValueSource = sdo.getOptionValueSource();
                    if (optionValueSource == OptionValueSource.database) {
                        return Collections.singletonList(optionValue);
                    }
                    SysDpValueService valueService
                            = SpringUtil.getBean(optionValue, SysDpValueService.class);
                    // spring容器-拉取数据
                    List<String> value = valueService.fetch();
                    return CollUtil.isEmpty(value) ? Collections.emptyList() : value;
                }));
    }

    private List<SysDpResourceBo> fetchUserResource(String tableId) {
        // Roles and orgs are read from SysDpUserService at query time, alongside the user.
        String user = this.sysDpUserService.user();
        List<String> role = this.sysDpUserService.role();
        List<String> org = this.sysDpUserService.org();

        QSysDpConfig qSysDpConfig = QSysDpConfig.sysDpConfig;
        QSysDpColumn qSysDpColumn = QSysDpColumn.sysDpColumn;
        QSysDpResource qSysDpResource = QSysDpResource.sysDpResource;

        BooleanExpression tableIdEq = qSysDpColumn.tableId.eq(tableId);
        // A config row matches on its user, or on any of the user's roles or orgs. The role and
        // org clauses are added only for non-empty lists, so no empty IN () is generated.
        BooleanExpression userRoleOrg = qSysDpConfig.user.eq(user);
        if (CollUtil.isNotEmpty(role)) {
            userRoleOrg = userRoleOrg.or(qSysDpConfig.role.in(role));
        }
        if (CollUtil.isNotEmpty(org)) {
            userRoleOrg = userRoleOrg.or(qSysDpConfig.org.in(org));
        }
        // Joins config to resource to column and keeps only columns of the given table. distinct
        // removes identical rows reached through more than one user/role/org match.
        // Projections.bean fills SysDpResourceBo by the aliased property names.
        return jpaQueryFactory.select(Projections.bean(SysDpResourceBo.class,
                        qSysDpColumn.columnName.as("columnName"),
                        qSysDpColumn.columnType.as("columnType"),
                        qSysDpResource.matchType.as("matchType"),
                        qSysDpResource.matchValue.as("matchValue")))
                .distinct().from(qSysDpConfig)
                .join(qSysDpResource).on(qSysDpConfig.resourceId.eq(qSysDpResource.id))
                .join(qSysDpColumn).on(qSysDpResource.columnId.eq(qSysDpColumn.id))
                .where(tableIdEq.and(userRoleOrg)).fetch();
    }
}
