package com.common.utils.proguard;

/**
 * Marker for classes whose members ProGuard keeps (they are read and written as JSON).
 */
public interface IMembers {
}
