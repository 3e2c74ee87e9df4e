/*
 * Spring Boot binds settings under "scmsa-ext.data-permission" into these fields. excludeTable
 * holds the raw comma-separated text, and excludeTable() parses it into a list of lowercase table
 * names.
 */
package io.gitee.lshaci.scmsaext.datapermission.properties;

import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 数据权限配置
 */
@Data
@ConfigurationProperties(prefix = "scmsa-ext.data-permission")
public class SysDpProperties {

    /**
     * 是否开启, 默认true
     */
    private boolean enable = true;

    /**
     * 要排除的表名（英文逗号,分隔）, 默认无排除
     */
    private String excludeTable;

    /** 缓存设置 */
    private SysDpCacheInfo cache = new SysDpCacheInfo();

    /** 是否无视资源, 默认true */
    private boolean noResourcePermitAll = true;

    /**
     * 获取全部要排除的表名
     * 
     * @return 表名
     */
    public List<String> excludeTable() {
        // StrUtil.isBlank treats null as blank, so an unset property gives an empty list instead
        // of failing on split.
        if (StrUtil.isBlank(this.excludeTable)) {
            return Collections.emptyList();
        }

        // Blank parts are filtered and the rest lowercased but not trimmed: "Orders, ,USERS" gives
        // "orders" and "users", while "a, b" keeps " b".
        return Arrays.stream(this.excludeTable.split(",")).filter(CharSequenceUtil::isNotBlank).map(String::toLowerCase)
                        .collect(Collectors.toList());
    }
}
