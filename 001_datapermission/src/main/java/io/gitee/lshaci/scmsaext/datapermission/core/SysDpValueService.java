package io.gitee.lshaci.scmsaext.datapermission.core;

import java.util.List;

/**
 * 自定义配置项备选服务
 */
@FunctionalInterface
public interface SysDpValueService {

    /**
     * 获取备选项
     * 
     * @return 备选项
     */
    List<String> fetch();

}
