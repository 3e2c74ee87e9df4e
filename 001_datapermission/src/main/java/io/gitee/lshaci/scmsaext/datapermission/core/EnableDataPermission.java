package io.gitee.lshaci.scmsaext.datapermission.core;

import io.gitee.lshaci.scmsaext.datapermission.config.SysDpConfiguration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 启用数据权限
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import({SysDpConfiguration.class})
public @interface EnableDataPermission {

}
