package com.soldanor.qhlgbapp.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Rules of the mainland resident ID card number (GB 11643).
 * <ul>
 * <li>18 characters: 6-digit address code, birth date yyyyMMdd, 3-digit sequence, check character
 * (ISO 7064 MOD 11-2, 0-9 or X).</li>
 * <li>15 digits (old form): 6-digit address code, birth date yyMMdd (read as 19yy), 3-digit
 * sequence, no check character.</li>
 * </ul>
 * The birth date must be a real date and not later than today. An odd sequence number means male.
 */
public class CheckIDCardRule {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private final String idCard;

    public CheckIDCardRule(String idCard) {
        this.idCard = idCard == null ? "" : idCard.trim().toUpperCase();
    }

    /**
     * True for an 18-character number whose check character matches, or a 15-digit number; in both
     * forms the birth date must exist and not be in the future.
     */
    public boolean validate() {
        if (idCard.length() == 18) {
            if (!isDigits(idCard.substring(0, 17))) {
                return false;
            }
            char last = idCard.charAt(17);
            if (!(Character.isDigit(last) || last == 'X') || last != checkCode(idCard)) {
                return false;
            }
        } else if (idCard.length() == 15) {
            if (!isDigits(idCard)) {
                return false;
            }
        } else {
            return false;
        }
        Date birth = getBirthDate();
        return birth != null && !birth.after(new Date());
    }

    /**
     * The birth date written in the number (midnight, local time), or null when the number has
     * neither length or its date is not a real date.
     */
    public Date getBirthDate() {
        String digits;
        if (idCard.length() == 18) {
            digits = idCard.substring(6, 14);
        } else if (idCard.length() == 15) {
            digits = "19" + idCard.substring(6, 12);
        } else {
            return null;
        }
        if (!isDigits(digits)) {
            return null;
        }
        int year = Integer.parseInt(digits.substring(0, 4));
        int month = Integer.parseInt(digits.substring(4, 6));
        int day = Integer.parseInt(digits.substring(6, 8));
        if (month < 1 || month > 12 || day < 1) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    /**
     * Age in whole years as of today (one less until this year's birthday is reached); 0 when no
     * birth date can be read from the number.
     */
    public int getAgeByCertId() {
        Date birth = getBirthDate();
        if (birth == null) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Odd sequence digit (17th of 18, 15th of 15) means male.
     */
    public boolean isMale() {
        int index;
        if (idCard.length() == 18) {
            index = 16;
        } else if (idCard.length() == 15) {
            index = 14;
        } else {
            return false;
        }
        char c = idCard.charAt(index);
        return Character.isDigit(c) && (c - '0') % 2 == 1;
    }

    /**
     * The first six digits (administrative division code of the place of registration).
     */
    public String getAddressCode() {
        return idCard.length() < 6 ? idCard : idCard.substring(0, 6);
    }

    private static char checkCode(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return !s.isEmpty();
    }
}
