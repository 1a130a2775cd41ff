package com.pridelor.libbase.http.entity;

/**
 * Request tag marking a request whose query or body is already encrypted.
 */
public class EncryptDoneTag {
}
