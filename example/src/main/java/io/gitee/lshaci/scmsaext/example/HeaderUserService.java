/*
 * Supplies the current user, roles and organisations to the data permission library from the
 * X-User, X-Roles and X-Orgs headers of the request bound to the calling thread.
 */
package io.gitee.lshaci.scmsaext.example;

import io.gitee.lshaci.scmsaext.datapermission.core.SysDpUserService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前用户取自请求头: X-User, X-Roles, X-Orgs(逗号分隔); 请求之外无用户
 */
@Service
public class HeaderUserService implements SysDpUserService {

    @Override
    public String user() {
        return header("X-User");
    }

    @Override
    public List<String> role() {
        return list(header("X-Roles"));
    }

    @Override
    public List<String> org() {
        return list(header("X-Orgs"));
    }

    private static String header(String name) {
        // RequestContextHolder yields null on a thread with no bound request, so user() then
        // returns null and role() and org() return an empty list.
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (attributes == null) {
            return null;
        }
        HttpServletRequest request = attributes.getRequest();
        return request.getHeader(name);
    }

    private static List<String> list(String value) {
        if (!StringUtils.hasText(value)) {
            return Collections.emptyList();
        }
        // Splits on commas, trims each piece and drops blank ones: " d2, ,d4" gives [d2, d4]; a
        // missing or blank header gives an empty list.
        return Arrays.stream(value.split(",")).map(String::trim).filter(StringUtils::hasText)
                .collect(Collectors.toList());
    }
}
