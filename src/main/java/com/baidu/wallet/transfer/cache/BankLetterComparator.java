/*
 * Orders Bank objects by display_letter, with "#" ahead of every other letter, for sorting bank
 * lists.
 */
package com.baidu.wallet.transfer.cache;

import com.baidu.wallet.paysdk.datamodel.Bank;

import java.util.Comparator;

/**
 * 按首字母排序银行，"#" 排在最前
 */
public class BankLetterComparator implements Comparator {
    public int compareDisplayLetter(Bank o1, Bank o2) {
        int result;
        if ("#".equals(o1.display_letter) && "#".equals(o2.display_letter)) {
            result = 0;
        } else if ("#".equals(o2.display_letter)) {
            result = 1;
        } else if ("#".equals(o1.display_letter)) {
            result = -1;
        } else {
            // When neither letter is "#", plain String order applies, so "B" against "A" gives a
            // positive result. "#" against "A" takes the branch above and gives -1.
            result = o1.display_letter.compareTo(o2.display_letter);
        }
        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDisplayLetter((Bank) lhs, (Bank) rhs);
    }
}
