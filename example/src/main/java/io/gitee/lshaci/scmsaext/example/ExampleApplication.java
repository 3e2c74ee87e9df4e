package io.gitee.lshaci.scmsaext.example;

import io.gitee.lshaci.scmsaext.datapermission.core.EnableDataPermission;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例宿主应用: 启用数据权限
 */
@SpringBootApplication
@EnableDataPermission
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
