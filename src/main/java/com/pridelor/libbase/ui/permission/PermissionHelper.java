/*
 * Declares an empty final helper class with no members.
 */
package com.pridelor.libbase.ui.permission;

public final class PermissionHelper {
}
