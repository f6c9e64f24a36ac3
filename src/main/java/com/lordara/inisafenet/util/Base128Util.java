/*
 * Packs arbitrary bytes into 7-bit characters offset by 46, and unpacks them again. encode writes
 * a two-character length header, then turns every 7 input bytes (56 bits) into 8 characters,
 * adding a final partial group and trailing padding of 46. decode reads the header to size its
 * output, turns every 8 characters back into 7 bytes, and stops once the header length is reached.
 * Both methods expand bits most significant first into a 56-entry scratch buffer, so their group
 * sizes, offset and bit order must stay in step.
 */
package com.lordara.inisafenet.util;

import com.lordara.core.wrapper.util.Hex;

/** Base128 변환.
 *
 */

public class Base128Util {
    
    /**
     * Base128 디코딩.
     * @param org 디코딩될 raw 데이터.
     * @return 변환된 바이트 배열.
     */
    public static byte[] decode(final byte[] org) {
        final byte[] value = org;
        final byte[] done = new byte[8*7];
        int idx = 0;
        int len = value.length;
        // In the length header, (first char - 46) gives the high 7 bits and (second char - 46) the
        // low 7 bits. Header bytes 46 and 56 give (0 << 7) + 10 = 10 bytes. The input must hold at
        // least these two bytes.
        int done_len = ((value[0]<0) ? (value[0]+256):value[0]) - 46;
        done_len <<= 7;
        done_len += ((value[1]<0) ? (value[1]+256):value[1]) - 46;
        int inner = 0;
        byte[] ret = new byte[ done_len ];
        
        for ( int i = 2; i < len; i++ ) {
            // Each character minus 46 gives a 7-bit value, and its bits are stored most
            // significant first, 7 entries per character.
            done[idx+0] = (byte)((((byte)(value[i] - 46)) & 0x40) >> 6);
            done[idx+1] = (byte)((((byte)(value[i] - 46)) & 0x20) >> 5);
            done[idx+2] = (byte)((((byte)(value[i] - 46)) & 0x10) >> 4);
            done[idx+3] = (byte)((((byte)(value[i] - 46)) & 0x8) >> 3);
            done[idx+4] = (byte)((((byte)(value[i] - 46)) & 0x4) >> 2);
            done[idx+5] = (byte)((((byte)(value[i] - 46)) & 0x2) >> 1);
            done[idx+6] = (byte)((((byte)(value[i] - 46)) & 0x1) >> 0);
            idx +=7;
            // This fires at i = 9, 17, 25 and so on, after each run of 8 characters starting at
            // index 2. At that point done holds 56 bits, which rebuild 7 bytes. The done_len >
            // inner test stops output at the header length, so padding characters never become
            // bytes.
            if ( (i-1)%8 == 0 && i != 2 ) {
                for ( int c1 = 0, idx2 = 0; c1 < 7 && done_len > inner; c1++ ) {
                    inner++;
                    try {
                        ret[inner-1] = (byte)((byte)(done[idx2+0]&0x1)<<1 | (done[idx2+1]&0x1) );
                        ret[inner-1] = (byte)(ret[inner-1]<<1  | (done[idx2+2]&0x1));
                        ret[inner-1] = (byte)(ret[inner-1]<<1  | (done[idx2+3]&0x1));
                        ret[inner-1] = (byte)(ret[inner-1]<<1  | (done[idx2+4]&0x1));
                        ret[inner-1] = (byte)(ret[inner-1]<<1  | (done[idx2+5]&0x1));
                        ret[inner-1] = (byte)(ret[inner-1]<<1  | (done[idx2+6]&0x1));
                        ret[inner-1] = (byte)(ret[inner-1]<<1  | (done[idx2+7]&0x1));
                    } catch ( Exception e ) {
                        // 결과 배열 범위를 벗어난 경우 무시
                    }
                    idx2 += 8;
                }
                idx = 0;
            }
        }
        // Handles a final group of fewer than 8 characters, writing only as many bytes as the
        // header length still allows.
        if ( inner < done_len ) {
            for ( int c1 = 0, idx2 = 0; c1 < 7 && done_len > inner; c1++ ) {
                inner++;
                try {
                    ret[inner-1] = (byte)((byte)(done[idx2+0]&0x1)<<1 | (done[idx2+1]&0x1) );
                    ret[inner-1] = (byte)(ret[inner-1]<<1  | (done[idx2+2]&0x1));
                    ret[inner-1] = (byte)(ret[inner-1]<<1  | (done[idx2+3]&0x1));
                    ret[inner-1] = (byte)(ret[inner-1]<<1  | (done[idx2+4]&0x1));
                    ret[inner-1] = (byte)(ret[inner-1]<<1  | (done[idx2+5]&0x1));
                    ret[inner-1] = (byte)(ret[inner-1]<<1  | (done[idx2+6]&0x1));
                    ret[inner-1] = (byte)(ret[inner-1]<<1  | (done[idx2+7]&0x1));
                } catch ( Exception e ) {
                    // 결과 배열 범위를 벗어난 경우 무시
                }
                idx2 += 8;
            }
        }
        
        return ret;
    }
    
    /**
     * Base128 인코딩.
     * @param org 인코딩할 바이트 배열.
     * @return 변환된 바이트 배열.
     */
    public static byte[] encode(final byte[] org) {
        final byte[] value = org;
        final byte[] done = new byte[8*7];
        // inner starts at 1 because it is incremented before each write, so the first data
        // character lands at index 2, right after the header.
        int inner = 1;
        int idx = 0;
        int len = value.length;
        int done_len = value.length;
        // Output size is 8 characters per full or partial 7-byte group, plus 2 header characters.
        // For 10 input bytes this is 10/7*8 + 8 = 16, then 18, and the array gets one slot more.
        done_len = done_len/7*8+((done_len%7 != 0) ? 8:0);
        done_len = ( value.length < done_len ) ? done_len+2 : value.length;
        byte[] ret = new byte[done_len+1 ];
        for ( int i = 0; i < len; i++) {
            // Each input byte is spread into 8 one-bit entries, most significant bit first.
            done[idx+0] = (byte)((( value[i] << 0 ) & 0x80) >> 7);
            done[idx+1] = (byte)((( value[i] << 1 ) & 0x80) >> 7);
            done[idx+2] = (byte)((( value[i] << 2 ) & 0x80) >> 7);
            done[idx+3] = (byte)((( value[i] << 3 ) & 0x80) >> 7);
            done[idx+4] = (byte)((( value[i] << 4 ) & 0x80) >> 7);
            done[idx+5] = (byte)((( value[i] << 5 ) & 0x80) >> 7);
            done[idx+6] = (byte)((( value[i] << 6 ) & 0x80) >> 7);
            done[idx+7] = (byte)((( value[i] << 7 ) & 0x80) >> 7);
            idx +=8;
            // After every 7th byte, the 56 collected bits are cut into 8 groups of 7. Each group
            // is stored as a character offset by 46, and idx resets so the buffer can be reused.
            if ( (i+1)%7 == 0 && i != 0 ) {
                for ( int c1 = 0, idx2 = 0; c1 < 8; c1++) {
                    inner++;
                    ret[inner] = (byte)((byte)((byte)((byte)(done[idx2+0] & 0x1) << 1 | ( done[idx2+1] & 0x1)) << 1 | (done[idx2+2]&0x1) ) << 1 | (done[idx2+3]&0x1));
                    ret[inner] = (byte)(ret[inner] <<1 | (done[idx2+4]&0x1));
                    ret[inner] = (byte)(ret[inner] <<1 | (done[idx2+5]&0x1));
                    ret[inner] = (byte)(ret[inner] <<1 | (done[idx2+6]&0x1));
                    ret[inner] += 46;
                    idx2 += 7;
                }
                idx = 0;
            }
        }
        // For the final partial group, unused bit entries are cleared so the last character is
        // padded with zero bits, and ceil(bits/7) characters are written. Three leftover bytes
        // give 24 bits, so 24/7 + 1 = 4 characters.
        if ( value.length%7 != 0 ) {
            int reset_num = (value.length % 7) *8;
            int bit_len = reset_num;
            while ( reset_num < done.length ) {
                done[reset_num++] = 0;
            }
            int last_div = bit_len/7 + ((bit_len%7 != 0 ) ? 1 : 0);
            for ( int c1 = 0, idx2 = 0; c1 < last_div; c1++) {
                inner++;
                ret[inner] = (byte)((byte)((byte)((byte)(done[idx2+0] & 0x1) << 1 | ( done[idx2+1] & 0x1)) << 1 | (done[idx2+2]&0x1) ) << 1 | (done[idx2+3]&0x1));
                ret[inner] = (byte)(ret[inner] <<1 | (done[idx2+4]&0x1));
                ret[inner] = (byte)(ret[inner] <<1 | (done[idx2+5]&0x1));
                ret[inner] = (byte)(ret[inner] <<1 | (done[idx2+6]&0x1));
                ret[inner] += 46;
                idx2 +=7 ;
            }
        }
        // Fills the rest up to done_len with 46, which decodes to zero bits. With 10 input bytes,
        // indices 2 to 13 hold data and 14 to 17 become padding.
        if ( inner +1 < done_len ) {
            int inner2 = done_len - (inner + 1);
            for ( int c1 = 0; c1 <inner2; c1++ ) {
                inner++;
                ret[inner]=46;
            }
        }
        // The header is written last: the length is split into two 7-bit halves, each offset by
        // 46, so the length fits only while it is below 16384.
        ret[0] = (byte)(((value.length >> 7)&(0x7f)) + 46 );
        ret[1] = (byte)((value.length &(0x7f)) + 46 );
        
        return ret;
    }
    
    /**
     * main 메소드.
     * @param argv 없음.
     * @return 없음.
     */
    public static void main(String[] argv) {
        // Round-trip demo: encodes a sample string, prints the encoded bytes through Hex.dumpHex,
        // then decodes them and prints the text.
        String org = "EXAMPLECORP test 1234567890 ABCDEFGHI test test sample vv           DEMOLIB";
        byte[] a = Base128Util.encode(org.getBytes());
        System.out.println(" dumpHex ["+Hex.dumpHex(a)+"]");
        a = Base128Util.decode(a);
        System.out.println(" decode ["+new String(a)+"]");
    }
}
