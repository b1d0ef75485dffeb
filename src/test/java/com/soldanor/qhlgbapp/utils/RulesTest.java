/*
 * Checks CheckIDCardRule, AesUtils and SlpMD5 without the app server. id() builds valid 18-digit
 * numbers by appending the ISO 7064 MOD 11-2 check character, so each bad case differs from a
 * valid number only in the part under test. The AES check decrypts with the JDK's own cipher and
 * strict Base64 decoder.
 */
package com.soldanor.qhlgbapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The rules the login, registration, sign-up and user-info jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** 18-digit number: ISO 7064 MOD 11-2 (weights 2^k mod 11, total with the check = 1 mod 11). */
    private static String id(String area, Object born, String seq) {
        // A LocalDate is written as yyyyMMdd; any other object is used through its toString. That
        // lets a test pass an impossible date such as 19500230. body must hold at least 17 digits.
        String body = area + (born instanceof LocalDate ? ((LocalDate) born).format(DateTimeFormatter.BASIC_ISO_DATE) : born) + seq;
        int s = 0;
        // Digit i has weight 2^(17-i) mod 11: the first is 2^17 mod 11 = 7 and the last is 2^1 =
        // 2. Each term is reduced mod 11 as it is added.
        for (int i = 0; i < 17; i++) {
            s += (body.charAt(i) - '0') * (1 << (17 - i)) % 11;
        }
        // c is chosen so that s + c ≡ 1 (mod 11). For example, s mod 11 = 1 gives 0, and s mod 11
        // = 2 gives 10, written X.
        int c = (12 - s % 11) % 11;
        return body + (c == 10 ? "X" : String.valueOf(c));
    }

    @Test
    public void idCardCheckDigitDatesForms() {
        LocalDate born = LocalDate.of(1950, 3, 5);
        String ok = id("630102", born, "123");
        assertTrue(new CheckIDCardRule(ok).validate());
        // Replaces the last sequence digit with 4 but keeps the old check character, so validation
        // must fail.
        assertFalse("sequence digit changed", new CheckIDCardRule(ok.substring(0, 16) + "4" + ok.charAt(17)).validate());
        // Any other digit in the check position.
        char wrong = ok.charAt(17) == '0' ? '1' : '0';
        assertFalse("check digit changed", new CheckIDCardRule(ok.substring(0, 17) + wrong).validate());
        String x = null;
        // Tries sequence numbers from 100 upward until the built number ends in X.
        for (int q = 100; x == null || !x.endsWith("X"); q++) {
            x = id("630102", born, String.valueOf(q));
        }
        assertTrue(x, new CheckIDCardRule(x).validate());
        assertTrue("lower-case x", new CheckIDCardRule(x.toLowerCase()).validate());
        // Putting 0 where X was must fail, so X is read as check value 10.
        assertFalse(new CheckIDCardRule(x.substring(0, 17) + "0").validate());

        // impossible and future dates, with a right check digit
        assertFalse("Feb 30", new CheckIDCardRule(id("630102", "19500230", "123")).validate());
        // A 15-digit number dated 29 February 1951, a day that year lacks. The 15-digit form has
        // no check digit to build.
        assertFalse("Feb 29 1951", new CheckIDCardRule("630102510229123").validate());
        assertTrue("Feb 29 1952", new CheckIDCardRule(id("630102", LocalDate.of(1952, 2, 29), "123")).validate());
        // One day past today must fail even with a correct check digit.
        assertFalse("tomorrow", new CheckIDCardRule(id("630102", LocalDate.now().plusDays(1), "123")).validate());
        assertFalse("17 digits", new CheckIDCardRule(ok.substring(0, 17)).validate());

        // 15-digit form: yyMMdd read as 19yy, no check digit
        CheckIDCardRule old = new CheckIDCardRule("630102500305123");
        assertTrue(old.validate());
        assertEquals("1950-03-05", new SimpleDateFormat("yyyy-MM-dd").format(old.getBirthDate()));
        assertTrue(old.isMale());
        // The last sequence digit decides sex: odd 3 is male, even 4 is not.
        assertFalse(new CheckIDCardRule("630102500305124").isMale());
        // Month 13 gives a null birth date rather than an exception.
        assertNull(new CheckIDCardRule("630102501305123").getBirthDate());
    }

    @Test
    public void idCardAgeSexAndAddress() {
        LocalDate sixty = LocalDate.now().minusYears(60);
        // A birthday today counts the full 60 years. With the birthday tomorrow, the 60th has not
        // come, so the age is 59.
        assertEquals("birthday today", 60, new CheckIDCardRule(id("630102", sixty, "123")).getAgeByCertId());
        assertEquals("birthday tomorrow", 59,
                new CheckIDCardRule(id("630102", sixty.plusDays(1), "123")).getAgeByCertId());
        // Sequence 011 ends in odd 1, so male, while 018 ends in even 8, so not. The first six
        // digits come back as the address code.
        CheckIDCardRule man = new CheckIDCardRule(id("632123", LocalDate.of(1948, 12, 31), "011"));
        assertEquals("1948-12-31", new SimpleDateFormat("yyyy-MM-dd").format(man.getBirthDate()));
        assertTrue(man.isMale());
        assertEquals("632123", man.getAddressCode());
        assertFalse(new CheckIDCardRule(id("632123", LocalDate.of(1948, 12, 31), "018")).isMale());
    }

    @Test
    public void aesAndMd5AsTheServerReadsThem() throws Exception {
        // longer than one Base64 line (57 bytes), with Chinese text, as the hospital-guide sign is
        String plain = "idCard=630102195003051232&userName=王建国&userPhone=13800000001";
        // Both sides use the same 16 ASCII bytes, so this is AES-128 in ECB mode with PKCS5
        // padding.
        String sent = AesUtils.encrypt(plain, "AES_KEY_16_BYTES".getBytes());
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES"));
        // the strict decoder refuses line breaks
        assertEquals(plain, new String(c.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8));
        // The MD5 of 123456 as a 32-character lower-case hex string.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", SlpMD5.generateCheckCode("123456"));
    }
}
