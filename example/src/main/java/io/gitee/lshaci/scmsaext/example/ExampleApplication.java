/*
 * Boots the example host with data permission enabled, points entity and repository scanning at
 * this package, and registers a bean that supplies option values from the current user's
 * organisations.
 */
package io.gitee.lshaci.scmsaext.example;

import io.gitee.lshaci.scmsaext.datapermission.core.EnableDataPermission;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpUserService;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpValueService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * 示例宿主应用: 启用数据权限. 数据权限的 @EntityScan / @EnableJpaRepositories 取代了默认扫描, 故声明本应用自己的
 */
@SpringBootApplication
@EnableDataPermission
@EntityScan("io.gitee.lshaci.scmsaext.example")
@EnableJpaRepositories("io.gitee.lshaci.scmsaext.example")
public class ExampleApplication {

    /**
     * 可选数据来源 springBean 的示例: 值为当前用户的组织机构
     */
    @Bean
    public SysDpValueService userOrgs(SysDpUserService sysDpUserService) {
        // The bean's name, userOrgs, is the value a springBean-sourced option gives; FilteringTest
        // grants such an option and sees only rows whose dept is among the X-Orgs header values.
        return sysDpUserService::org;
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
