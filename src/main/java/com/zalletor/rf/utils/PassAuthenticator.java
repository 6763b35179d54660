/*
 * Supplies one fixed user name and password to JavaMail whenever a mail session asks for
 * credentials.
 */
package com.zalletor.rf.utils;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class PassAuthenticator extends Authenticator {
    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication("", ""); // 设置用户名和密码
    }
}
