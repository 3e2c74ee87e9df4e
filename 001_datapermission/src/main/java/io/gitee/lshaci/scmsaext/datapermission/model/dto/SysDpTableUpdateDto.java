/*
 * Update payload: the shared table fields plus the non-blank id of the table row to modify.
 */
package io.gitee.lshaci.scmsaext.datapermission.model.dto;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 数据源表修改封装类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysDpTableUpdateDto extends SysDpTableDto {

    @NotBlank(message = "id不能为空")
    private String id;
}
