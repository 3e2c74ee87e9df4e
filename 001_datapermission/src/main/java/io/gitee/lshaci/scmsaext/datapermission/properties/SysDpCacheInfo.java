package io.gitee.lshaci.scmsaext.datapermission.properties;

import java.time.Duration;

import lombok.Data;

/**
 * 缓存配置信息
 */
@Data
public class SysDpCacheInfo {

    /** 默认过期时间 */
    private static final Duration DEFAULT_TIMEOUT = Duration.ofMinutes(30);

    /**
     * 缓存过期时间配置，默认30分钟
     */
    private Duration timeout = DEFAULT_TIMEOUT;

    /**
     * 访问后是否修改缓存过期时间，默认true
     */
    private boolean updateLastAccess = true;
}
