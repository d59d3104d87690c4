// Stand-in for HiPermission's PermissionItem (not served): one permission to ask for. The name and
// icon are for the asking screen, which this stand-in does not draw.
package me.weyye.hipermission;

public class PermissionItem {
    public String Permission;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        Permission = permission;
    }
}
