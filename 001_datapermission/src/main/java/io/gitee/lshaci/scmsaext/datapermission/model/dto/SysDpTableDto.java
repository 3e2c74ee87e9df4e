/*
 * Holds a data-source table definition as submitted, requiring a non-blank label and name of up to
 * 50 characters each, with an optional remark of up to 200 characters.
 */
package io.gitee.lshaci.scmsaext.datapermission.model.dto;

import javax.validation.constraints.NotBlank;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

/**
 * <p>
 * 数据源表操作封装类
 * </p>
 *
 */
@Data
public class SysDpTableDto {

    @NotBlank(message = "表中文名不能为空")
    @Length(max = 50, message = "表中文名长度不能超过{max}")
    private String tableLabel;

    @NotBlank(message = "表名不能为空")
    @Length(max = 50, message = "表名长度不能超过{max}")
    private String tableName;

    @Length(max = 200, message = "表备注长度不能超过{max}")
    private String tableRemark;
}
