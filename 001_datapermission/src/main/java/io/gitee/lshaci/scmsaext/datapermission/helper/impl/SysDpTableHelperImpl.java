/*
 * Answers per-table questions behind SysDpTableHelper: whether a name is one of the five SYS_DP_*
 * tables, whether it matches a configured exclusion, and which SysDpTable row describes it.
 * Exclusion hits go into a static set shared by all instances, which clearCache does not empty.
 * Resource lookups go through two timed caches that cacheResourceTable fills from the repository.
 * The repository is field-injected, so isResourceTable depends on Spring having injected it.
 */
package io.gitee.lshaci.scmsaext.datapermission.helper.impl;

import cn.hutool.cache.CacheUtil;
import cn.hutool.cache.impl.TimedCache;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import io.gitee.lshaci.scmsaext.datapermission.config.SysDpConstant;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.helper.SysDpTableHelper;
import io.gitee.lshaci.scmsaext.datapermission.properties.SysDpCacheInfo;
import io.gitee.lshaci.scmsaext.datapermission.properties.SysDpProperties;
import io.gitee.lshaci.scmsaext.datapermission.repository.SysDpTableRepository;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * TABLE_CACHE records whether a name has a SysDpTable row, misses included. RESOURCE_TABLE_CACHE
 * holds the row itself. Both caches use the configured timeout.
 */
public class SysDpTableHelperImpl implements SysDpTableHelper {

    /**
     * 排除表缓存
     */
    private static final Set<String> EXCLUDE_TABLE_CACHE = ConcurrentHashMap.newKeySet();

    /**
     * 表-缓存
     */
    private final TimedCache<String, Boolean> TABLE_CACHE;

    /**
     * 资源表-缓存
     */
    private final TimedCache<String, SysDpTable> RESOURCE_TABLE_CACHE;

    private final SysDpProperties properties;

    /**
     * When true, a cache hit renews the entry's timeout; the flag is passed as the second argument
     * of every TimedCache.get.
     */
    private final boolean updateLastAccess;

    @Autowired
    private SysDpTableRepository sysDpTableRepository;

    public SysDpTableHelperImpl(SysDpProperties properties) {
        this.properties = properties;
        SysDpCacheInfo cacheInfo = properties.getCache();
        // The configured Duration is converted once to milliseconds and shared by both caches.
        long millis = cacheInfo.getTimeout().toMillis();
        this.updateLastAccess = cacheInfo.isUpdateLastAccess();

        this.TABLE_CACHE = CacheUtil.newTimedCache(millis);
        this.RESOURCE_TABLE_CACHE = CacheUtil.newTimedCache(millis);
    }

    @Override
    public boolean isEnable() {
        return this.properties.isEnable();
    }

    @Override
    public void clearCache() {
        // Only the timed caches are emptied; names already recorded in EXCLUDE_TABLE_CACHE stay
        // there.
        TABLE_CACHE.clear();
        RESOURCE_TABLE_CACHE.clear();
    }

    @Override
    public boolean noResourcePermitAll() {
        return this.properties.isNoResourcePermitAll();
    }

    @Override
    public boolean isSysDpTable(String tableName) {
        // The comparison ignores case, so an upper-case spelling of a SYS_DP_* name also matches.
        return SysDpConstant.SYS_DP_TABLE.equalsIgnoreCase(tableName)
                || SysDpConstant.SYS_DP_COLUMN.equalsIgnoreCase(tableName)
                || SysDpConstant.SYS_DP_OPTION.equalsIgnoreCase(tableName)
                || SysDpConstant.SYS_DP_RESOURCE.equalsIgnoreCase(tableName)
                || SysDpConstant.SYS_DP_CONFIG.equalsIgnoreCase(tableName);
    }

    @Override
    public boolean isExcludeTable(String tableName) {
        // Only positive matches are cached. A name that matches nothing is checked against the
        // whole list again on every call.
        if (EXCLUDE_TABLE_CACHE.contains(tableName)) {
            return true;
        }
        List<String> excludeTableList = this.properties.excludeTable();
        if (CollUtil.isEmpty(excludeTableList)) {
            return false;
        }
        for (String excludeTable : excludeTableList) {
            // Each entry is tried first as an exact name, then as a regex that must match the
            // entire name; e.g. entry t_log_.* excludes t_log_2.
            if (StrUtil.equals(tableName, excludeTable)) {
                EXCLUDE_TABLE_CACHE.add(tableName);
                return true;
            }
            Pattern pattern = Pattern.compile(excludeTable);
            if (pattern.matcher(tableName).matches()) {
                EXCLUDE_TABLE_CACHE.add(tableName);
                return true;
            }
        }
        return false;
    }

    @Override
    public SysDpTable isResourceTable(String tableName) {
        // There are three states: null means unknown or expired, false means a cached miss, and
        // true means a known resource table.
        Boolean isResource = TABLE_CACHE.get(tableName, this.updateLastAccess);

        if (isResource == null) {
            return cacheResourceTable(tableName);
        }
        if (!isResource) {
            return null;
        }

        // The row cache can expire independently of the flag cache. A true flag with no cached row
        // therefore falls back to reloading from the repository.
        SysDpTable sysDpTable = RESOURCE_TABLE_CACHE.get(tableName, this.updateLastAccess);
        return sysDpTable != null ? sysDpTable : cacheResourceTable(tableName);
    }

    private SysDpTable cacheResourceTable(String tableName) {
        Optional<SysDpTable> sysDpTableOptional = this.sysDpTableRepository.findByTableName(tableName);
        if (sysDpTableOptional.isPresent()) {
            SysDpTable sysDpTable = sysDpTableOptional.get();
            // The flag and the row are written together. A miss stores only false, so repeated
            // lookups of a non-resource table skip the repository until that entry expires.
            TABLE_CACHE.put(tableName, true);
            RESOURCE_TABLE_CACHE.put(tableName, sysDpTable);
            return sysDpTable;
        }
        TABLE_CACHE.put(tableName, false);
        return null;
    }
}
