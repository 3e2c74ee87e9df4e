package io.gitee.lshaci.scmsaext.datapermission.core;

import java.util.List;

/**
 * 用户信息获取服务
 */
public interface SysDpUserService {

    /**
     * 获取当前用户的用户信息, id
     *
     * @return 用户信息id
     */
    String user();

    /**
     * 获取当前用户的角色信息, id
     *
     * @return 当前用户的角色信息ids
     */
    List<String> role();

    /**
     * 获取当前用户的组织机构信息, id
     *
     * @return 当前用户的组织机构信息ids
     */
    List<String> org();

}
