/*
 * Holds a column definition submitted for a data source, where Bean Validation requires a
 * non-blank label and name of at most 50 characters each and a non-null type.
 */
package io.gitee.lshaci.scmsaext.datapermission.model.dto;

import io.gitee.lshaci.scmsaext.datapermission.enums.ColumnType;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

/**
 * <p>
 * 数据源列操作封装类
 * </p>
 *
 */
@Data
public class SysDpColumnDto {

    @NotBlank(message = "列中文名不能为空")
    @Length(max = 50, message = "列中文名长度不能超过{max}")
    private String columnLabel;

    @NotBlank(message = "列名不能为空")
    @Length(max = 50, message = "列名长度不能超过{max}")
    private String columnName;

    @NotNull(message = "列类型不能为空")
    private ColumnType columnType;

    @Length(max = 200, message = "列备注长度不能超过{max}")
    private String columnRemark;

}
