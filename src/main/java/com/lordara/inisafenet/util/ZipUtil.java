/*
 * Compresses a byte array by sorting its bytes into character classes and bit-packing each run of
 * one class into a short segment, and expands such segments back again. zipData stores the input
 * in the shared data, size and check fields and calls init. It then runs a fixed series of pattern
 * passes, each of which claims runs of still-unclaimed bytes by writing a class flag into check,
 * and zip turns check into segments. Each segment is one header byte, followed by codes packed at
 * 4 to 8 bits apiece. The header's upper nibble names the class and its lower nibble holds the run
 * length minus one. unZipData reads only its argument, so any instance can expand a compressed
 * array.
 */
package com.lordara.inisafenet.util;

import com.lordara.core.wrapper.util.Hex;

import java.util.Arrays;

// Purpose : Define data compression algorithm
// Warning : This class is not thread-safe and reentrant.

public class ZipUtil {
	/**
	 * data is the array being compressed; it is the caller's array, assigned and not copied. check
	 * holds one class flag per byte of data, with '0' meaning no pass has claimed that byte yet,
	 * plus one extra slot at the end.
	 */
	byte data[], check[];
	/**
	 * Number of bytes in data; every pass and zip scan indices 0 to size-1.
	 */
	int size;

	/**
	 * Constructor
	 */
	public ZipUtil() {
		// The passes and zip read these fields, so zipData, which sets data and size and then
		// calls init, has to come first.
		check  = null;
		data   = null;
		size   = 0;
	}

	/**
	 * main
	 * @param argv CommandLine argument
	 */
	public static void main(String argv[]) {

		int i;
		
		String testdata = ("SAMPLECO test 1234567890 ABCDEFGHI");
		
		byte in_data[] = testdata.getBytes();

		byte out_data[] = null;
		byte unzip_data[] = null;

		ZipUtil cp = new ZipUtil();
		
		System.out.println("data ["+ new String(in_data) +"]");
		System.out.println(">>>>>>  data   <<<<<<");
		System.out.println("cp.data.length : ["+ in_data.length +"]");

		// With the 34-byte sample, the numeric pass claims indices 13-24 (the digits plus the
		// blank on each side) and the lowercase pass claims the blank and "test" at 8-12. The
		// uppercase pass then claims the two letter runs, so zip emits four segments headed 0x57,
		// 0x44, 0x2B and 0x58, 25 bytes in all.
		out_data = cp.zipData(in_data);

		System.out.println(">>>>>>  check   <<<<<<");
		// check stays on the instance after zipData, so its length, which is size plus one, can
		// still be read here.
		System.out.println("cp.check.length : ["+ cp.check.length +"]");

		System.out.println(">>>>>>  zipData   <<<<<<");
		System.out.println("zipData.length : ["+ out_data.length +"]");
		
		for(i=0;i<=out_data.length-1;i++){
			System.out.println("zipData dumpHex[" + i + "] : ["+Hex.dumpHex(out_data[i]) +"]");
		}
		
		// unZipData decodes from the array it is given and does not use the fields zipData left
		// behind.
		unzip_data = cp.unZipData(out_data);
		
		System.out.println(">>>>>>  unZipData   <<<<<<");		
		System.out.println("unZipData.length : ["+ unzip_data.length +"]");
		System.out.println("data      ["+ new String(in_data) +"]");
		System.out.println("unZipData ["+ new String(unzip_data) +"]");

		return;
	}

	/*
	 * Check alphanumeric(A-Z,a-z,0-9) case pattern
	 */
	public int SetAlphaNumericCasePattern() {
		// Run scan shared by every pass. flag is 1 while a run of matching, unclaimed bytes is
		// open, and count is the run's length. start is its first index and end its last index;
		// end is set only once a second byte joins the run.
		int i, count=0, flag=0;
		int start=0, end=0;

		for(i=0; i<size; i++) {
			// A byte matches only if it is in the class and check still holds '0', so a byte
			// claimed by an earlier pass breaks the run. Here the class is letters, digits, blank
			// and hyphen.
			if( (((data[i]>=65)&&(data[i]<=90)) ||
				((data[i]>=97)&&(data[i]<=122)) ||
				((data[i]>=48)&&(data[i]<=57)) ||
				(data[i]==32) || (data[i]==45)) && (check[i]==48) )
			{
				//zero flag check
				if(flag==0)
				{
					// The first matching byte opens the run; end keeps its reset value of 0 until
					// another byte follows.
					flag=1;
					count=1;
					start=i;
				}
				else
				{
					count++;
					end=i;
				}
			}
			else if((count>=6) && (flag==1))
			{
				flag=0;
				// A mismatch closes a run of at least six bytes, and the closing byte itself is
				// not marked. Example: "abc123!" reaches count 6 at '!' and marks indices 0 to 5
				// as '3'.
				SetCheckFlag(start,end,'3');
				start=0;
				end=0;
			}
			else
			{
				// A shorter run, or a mismatch while no run is open, just discards the run state.
				flag=0;
				count=0;
				start=0;
				end=0;
			}
		}
		// A run still open when the loop ends reaches the last byte, and it is marked under the
		// same threshold.
		if((count>=6) && (flag==1))
			//alphanumeric check
			SetCheckFlag(start,end,'3');
		return 0;
	}

	/*
	 * Check binary front pattern(80-BF)
	 */
	public int SetBinaryFrontPattern() {
		// Same run scan with a threshold of six and flag '9', testing each unclaimed byte against
		// the bounds 128 and 191.
		int i, count=0, flag=0;
		int start=0, end=0;

		for(i=0; i<size; i++) {
			if( (data[i]>=128)&&(data[i]<=191) && (check[i]==48) )
			{
				//zero flag check
				if(flag==0)
				{
					flag=1;
					count=1;
					start=i;
				}
				else
				{
					count++;
					end=i;
				}
			}
			else if((count>=6) && (flag==1))
			{
				flag=0;
				SetCheckFlag(start,end,'9');
				start=0;
				end=0;
			}
			else
			{
				flag=0;
				count=0;
				start=0;
				end=0;
			}
		}
		return 0;
	}

	/*
	 * Check binary pattern(80-FF)
	 */
	public int SetBinaryPattern() {
		// Same run scan with a threshold of seven and flag 'B', testing against the bounds 128 and
		// 255; zip packs these codes in seven bits.
		int i, count=0, flag=0;
		int start=0, end=0;

		for(i=0; i<size; i++) {
			if((data[i]>=128)&&(data[i]<=255) && (check[i]==48))
			{
				//zero flag check
				if(flag==0)
				{
					flag=1;
					count=1;
					start=i;
				}
				else
				{
					count++;
					end=i;
				}
			}
			else if((count>=7) && (flag==1))
			{
				flag=0;
				SetCheckFlag(start,end,'B');
				start=0;
				end=0;
			}
			else
			{
				flag=0;
				count=0;
				start=0;
				end=0;
			}
		}
		if((count>=7) && (flag==1))
			//binary check
			SetCheckFlag(start,end,'B');
		return 0;
	}

	/*
	 * Check binary tail pattern(BF-FF)
	 */
	public int SetBinaryTailPattern() {
		// Same run scan with a threshold of six and flag 'A', testing against the bounds 191 and
		// 255.
		int i, count=0, flag=0;
		int start=0, end=0;

		for(i=0; i<size; i++) {
			if( (data[i]>=191) && (data[i]<=255) && (check[i]==48) )
			{
				//zero flag check
				if(flag==0)
				{
					flag=1;
					count=1;
					start=i;
				}
				else
				{
					count++;
					end=i;
				}
			}
			else if((count>=6) && (flag==1))
			{
				flag=0;
				SetCheckFlag(start,end,'A');
				start=0;
				end=0;
			}
			else
			{
				flag=0;
				count=0;
				start=0;
				end=0;
			}
		}
		if((count>=6) && (flag==1))
			//binary check
			SetCheckFlag(start,end,'A');
		return 0;
	}

	// Purpose : Check blank pattern(0x20)
	public int SetBlankPattern() {
		// The only pass that checks its input: it returns -1 when data is null or empty, and 0
		// otherwise.
		int i, count=0, flag=0;
		int start=0, end=0;

		if( (data==null) || (size<=0) )
			return -1;

		for(i=0; i<size; i++) {
			// Only unclaimed blanks (32) extend the run.
			if((data[i]==32) && (check[i]==48))			// blank
			{
				//zero flag check
				if(flag==0)
				{
					flag=1;
					count=1;
					start=i;
				}
				else
				{
					count++;
					end=i;
				}
			}
			else if((count>0) && (flag==1))
			{
				flag=0;
				// A mismatch closes any open run of blanks, with no minimum length.
				SetCheckFlag(start,end,'1');
				start=0;
				end=0;
			}
			else
			{
				flag=0;
				count=0;
				start=0;
				end=0;
			}
		}
		// At the end of data, a trailing run of blanks is marked only when it holds at least two
		// blanks.
		if((count>=2) && (flag==1))
			SetCheckFlag(start,end,'1');
		return 0;
	}

	/*
	 * Set check array
	 * returns 0
	 */
	public int SetCheckFlag(int from, int to, int flag) {
		// Writes flag into check from index from through index to, both inclusive; nothing is
		// written when from is greater than to. The passes supply characters such as '3', so check
		// holds ASCII digits and letters, which zip compares against.
		int i;

		for(i=from; i<=to; i++)
			check[i]=(byte)flag;
		return 0;
	}

	/*
	 * Check control ascii pattern
	 */
	public int SetControlASCIIPattern( ) {
		// Threshold seven, flag '6': claims runs of unclaimed bytes from 0 to 127. zipData runs
		// this after the narrower text and control passes, so it only gets what they left.
		int i, count=0, flag=0;
		int start=0, end=0;

		for(i=0; i<size; i++) {
			if((data[i]>=0) && (data[i]<=127) && (check[i]==48))
			{
				//zero flag check
				if(flag==0)
				{
					flag=1;
					count=1;
					start=i;
				}
				else
				{
					count++;
					end=i;
				}
			}
			else if((count>=7) && (flag==1))
			{
				flag=0;
				SetCheckFlag(start,end,'6');
				start=0;
				end=0;
			}
			else
			{
				flag=0;
				count=0;
				start=0;
				end=0;
			}
		}
		if((count>=7) && (flag==1))
			//ascii
			SetCheckFlag(start,end,'6');
		return 0;
	}

	/*
	 * Check control front pattern
	 */
	public int SetControlFrontPattern( ) {
		// Threshold six, flag '7': bytes 0 to 63, which zip stores unchanged as 6-bit codes.
		int i, count=0, flag=0;
		int start=0, end=0;

		for(i=0; i<size; i++) {
			// control characters
			if( (data[i]>=0) && (data[i]<=63) && (check[i]==48) )
			{
				//zero flag check
				if(flag==0)
				{
					flag=1;
					count=1;
					start=i;
				}
				else
				{
					count++;
					end=i;
				}
			}
			else if((count>=6) && (flag==1))
			{
				flag=0;
				SetCheckFlag(start,end,'7');
				start=0;
				end=0;
			}
			else
			{
				flag=0;
				count=0;
				start=0;
				end=0;
			}
		}
		if((count>=6) && (flag==1))
			SetCheckFlag(start,end,'7');
		return 0;
	}

	/*
	 * Check control tail pattern
	 */
	public int SetControlTailPattern( ) {
		// Threshold six, flag '8': bytes 64 to 127, which zip stores as the value minus 64 in six
		// bits.
		int i, count=0, flag=0;
		int start=0, end=0;

		for(i=0; i<size; i++) {
			if((data[i]>=64)&&(data[i]<=127) && (check[i]==48))
			{
				//zero flag check
				if(flag==0)
				{
					flag=1;
					count=1;
					start=i;
				}
				else
				{
					count++;
					end=i;
				}
			}
			else if((count>=6) && (flag==1))
			{
				flag=0;
				SetCheckFlag(start,end,'8');
				start=0;
				end=0;
			}
			else
			{
				flag=0;
				count=0;
				start=0;
				end=0;
			}
		}
		if((count>=6) && (flag==1))
			SetCheckFlag(start,end,'8');
		return 0;
	}

	/*
	 * Check lowercase pattern
	 */
	public int SetLowerCasePattern( ) {
		// Threshold five, flag '4': lowercase letters plus blank, tab, LF, CR, hyphen and '=', the
		// 32 symbols zip's five-bit table covers.
		int i, count=0, flag=0;
		int start=0, end=0;

		for(i=0; i<size; i++) {
			if( (((data[i]>=97)&&(data[i]<=122)) ||
				(data[i]==32) || (data[i]==9) || (data[i]==10) ||
				(data[i]==13) || (data[i]==45) || (data[i]==61)) && (check[i]==48) )
			{
				//zero flag check
				if(flag==0)
				{
					flag=1;
					count=1;
					start=i;
				}
				else
				{
					count++;
					end=i;
				}
			}
			else if((count>=5) && (flag==1))
			{
				flag=0;
				SetCheckFlag(start,end,'4');
				start=0;
				end=0;
			}
			else
			{
				flag=0;
				count=0;
				start=0;
				end=0;
			}
		}
		if((count>=5) && (flag==1))
			//lower case check
			SetCheckFlag(start,end,'4');
		return 0;
	}

	/*
	 * Check numeric pattern
	 */
	public int SetNumericPattern( ) {
		// Threshold four, flag '2': digits plus blank, hyphen, '=', '#', LF and CR, the 16 symbols
		// zip's four-bit table covers.
		int i, count=0, flag=0;
		int start=0, end=0;

		for(i=0; i<size; i++) {
			if( (((data[i]>=48)&&(data[i]<=57)) ||
				(data[i]==32) || (data[i]==45) || (data[i]==61) ||
				(data[i]==35) || (data[i]==10) || (data[i]==13)) && (check[i]==48) )
			{
				//zero flag check
				if(flag==0)
				{
					flag=1;
					count=1;
					start=i;
				}
				else
				{
					count++;
					end=i;
				}
			}
			else if((count>=4) && (flag==1))
			{
				flag=0;
				SetCheckFlag(start,end,'2');
				start=0;
				end=0;
			}
			else
			{
				flag=0;
				count=0;
				start=0;
				end=0;
			}
		}
		if((count>=4) && (flag==1))
			//numeric check
			SetCheckFlag(start,end,'2');
		return 0;
	}

	/*
	 * Check uppercase pattern
	 */
	public int SetUpperCasePattern( ) {
		// Threshold five, flag '5': uppercase letters with the same six extra symbols as the
		// lowercase pass, packed in five bits.
		int i, count=0, flag=0;
		int start=0, end=0;

		for(i=0; i<size; i++) {
			if( (((data[i]>=65)&&(data[i]<90)) ||
				(data[i]==32) || (data[i]==9) || (data[i]==10) ||
				(data[i]==13) || (data[i]==45) || (data[i]==61)) && (check[i]==48) )
			{
				//zero flag check
				if(flag==0)
				{
					flag=1;
					count=1;
					start=i;
				}
				else
				{
					count++;
					end=i;
				}
			}
			else if((count>=5) && (flag==1))
			{
				flag=0;
				SetCheckFlag(start,end,'5');
				start=0;
				end=0;
			}
			else
			{
				flag=0;
				count=0;
				start=0;
				end=0;
			}

		}
		if((count>=5) && (flag==1))
			//uppercase check
			SetCheckFlag(start,end,'5');
		return 0;
	}

	/**
	 * Initialize
	 */
	public void init() {
		// Allocates check one slot longer than data and marks every data slot '0'. It must run
		// after size is set and before any pass, because a pass claims a byte only while its check
		// slot is '0'.
		int i;

		check = new byte[size+1];

		for(i=0; i<=size-1; i++)
			check[i] = (byte)'0';

		//added at behind of data
		check[size] = 0x00;

		return;
	}

	/*
	 * Decompress data
	 * returns decompression data
	 */
	public byte [] unZipData(byte in[]) {

		// Walks in one segment at a time, with n on the byte read as a header each time the outer
		// loop tests it. out starts at 8192 bytes and doubles when needed. The filled part is
		// copied into an array of exact length at the end, and an empty input gives an empty
		// result.
		byte out[] = new byte[8192];
		byte unzip_data[];
		int unzip_data_size = 0;
		byte header=0;
		int len=0, i=0, n=0, pos=0, k=0;
		int d_size = in.length;

		for(;n<d_size;n++)
		{
			// count indexes data_bit and restarts at zero for each segment.
			int count = 0;
			// each segment yields at most 16 bytes
			if(unzip_data_size + 16 > out.length)
				out = Arrays.copyOf(out, out.length * 2);
			// upper nibble: segment type, lower nibble: segment length - 1
			header = (byte)(in[n] & (byte)0x00F0);

			// len is 0 to 15, and every branch below emits len+1 bytes. For example, header 0x2B
			// means a numeric segment of 12 symbols.
			len = (in[n] & (byte)0x000F);
			// Fresh arrays for each segment. At most 16 payload bytes (128 bits) and 16 symbols
			// are ever used.
			byte data_bit[] = new byte[8*1201];
			byte data_int[] = new byte[100];

			// Blank segments have no payload: the header 0x12 alone expands to three spaces, and n
			// stays on the header.
			if(header == (byte)0x10)
			{
				for(i=0; i<=len; i++)
				{
					out[unzip_data_size] = 32;
					unzip_data_size++;
				}
			}
			else if(header == (byte)0x20)
			{
				// Step past the header to the first payload byte.
				n++;
				pos = 0;
				// unpack the following bytes into single bits
				do {
					pos++;
					for (k=0; k<8; k++)
					{
						try{
							// Masking the left-shifted, int-promoted byte with (byte)0x80, which
							// widens to 0xFFFFFF80, leaves just bit 7 after the cast. The
							// arithmetic shift by 7 then turns 0x80 into -1 and zero into 0, and
							// the later & 0x01 turns -1 into 1.
							data_bit[count]= (byte)((in[n+pos-1] << k) & (byte)0x80);
							data_bit[count]= (byte)(data_bit[count] >>7);
						}catch(Exception e) {}
						count++;
					}
				} while (pos<(len+1));

				// bitcount walks data_bit in order, so each symbol is rebuilt most significant bit
				// first.
				int bitcount = 0;
				int intcount = 0;

				for(i=0; i<=len; i++)
				{
					data_int[intcount] = 0;

					// Four bits per symbol: two digits share one payload byte, high nibble first.
					for (k=0; k<4; k++)
					{
						data_int[intcount] = (byte)(data_int[intcount] << 1);
						data_int[intcount] = (byte)(data_int[intcount] | (data_bit[bitcount] &0x01));

						// n is bumped at bits 0, 8, 16 and so on, once for each payload byte
						// touched, so after B bits it has moved ceil(B/8) bytes. Example: three
						// digits use 12 bits and advance n by two.
						if((bitcount%8) == 0)
							n++;

						bitcount++;
					}

					out[unzip_data_size] = data_int[intcount];

					// Values 0-9 become '0'-'9', and 10-15 become blank, hyphen, '=', '#', LF and
					// CR, the reverse of zip's numeric table.
					if(out[unzip_data_size]>= 0 && out[unzip_data_size]<=9)
						out[unzip_data_size] +=48;
					else
					{
						if(out[unzip_data_size] == 10)
							out[unzip_data_size] = 32;
						if(out[unzip_data_size] == 11)
							out[unzip_data_size] = 45;
						if(out[unzip_data_size] == 12)
							out[unzip_data_size] = 61;
						if(out[unzip_data_size] == 13)
							out[unzip_data_size] = 35;
						if(out[unzip_data_size] == 14)
							out[unzip_data_size] = 10;
						if(out[unzip_data_size] == 15)
							out[unzip_data_size] = 13;
					}

					intcount++;
					unzip_data_size++;
				}
				// n is left one byte past the payload; stepping back lets the outer loop's n++
				// land exactly on the next header.
				n -=1;
			}
			else if(header == (byte)0x30)
			{
				// Six-bit alphanumeric symbols, four to every three payload bytes.
				n++;
				pos = 0;
				do {
					pos++;
					for (k=0; k<8; k++)
					{
						try{
							data_bit[count] = (byte)((in[n+pos-1] << k) & (byte)0x80);
							data_bit[count] = (byte)(data_bit[count] >>7);
						}catch(Exception e) {}
						count++;
					}
				} while (pos<(len+1));

				int bitcount = 0;
				int intcount = 0;

				for(i=0; i<=len; i++)
				{
					data_int[intcount] = 0;
					for (k=0; k<6; k++)
					{
						data_int[intcount] = (byte)(data_int[intcount] << 1);
						data_int[intcount] = (byte)(data_int[intcount] | (data_bit[bitcount] &0x01));

						if((bitcount%8) == 0)
							n++;
						bitcount++;
					}

					out[unzip_data_size] = data_int[intcount];

					// 0-25 map to A-Z, 26-51 to a-z, 52-61 to digits, 62 to blank and 63 to
					// hyphen.
					if(out[unzip_data_size] >=0 && out[unzip_data_size] <26)
						out[unzip_data_size] +=65;
					else if(out[unzip_data_size] >=26 && out[unzip_data_size] <52)
						out[unzip_data_size] +=97-26;
					else if(out[unzip_data_size] >=52 && out[unzip_data_size] <62)
						out[unzip_data_size] +=48-52;
					else if(out[unzip_data_size] == 62)
						out[unzip_data_size] = 32;
					else if(out[unzip_data_size] == 63)
						out[unzip_data_size] = 45;
					intcount++;
					unzip_data_size++;

				}
				n -=1;
			}
			else if(header == (byte)0x40)
			{
				// Five-bit lowercase symbols, eight to every five payload bytes.
				n++;
				pos = 0;
				do {
					pos++;
					for (k=0; k<8; k++)
					{
						try{
							data_bit[count] = (byte)((in[n+pos-1] << k) & (byte)0x80);
							data_bit[count] = (byte)(data_bit[count] >>7);
						}catch(Exception e) {}
						count++;
					}
				} while (pos<(len+1));

				int bitcount = 0;
				int intcount = 0;

				for(i=0; i<=len; i++)
				{
					data_int[intcount] = 0;
					for (k=0; k<5; k++)
					{
						data_int[intcount] = (byte)(data_int[intcount] << 1);
						data_int[intcount] = (byte)(data_int[intcount] |(data_bit[bitcount] &0x01));

						if((bitcount%8) == 0)
							n++;
						bitcount++;
					}

					out[unzip_data_size] = data_int[intcount];

					// 0-25 map to a-z; 26-31 map to blank, tab, LF, CR, hyphen and '='.
					if(out[unzip_data_size] >=0 && out[unzip_data_size] <=25)
						out[unzip_data_size] +=97;
					else if(out[unzip_data_size] == 26)
						out[unzip_data_size] = 32;
					else if(out[unzip_data_size] == 27)
						out[unzip_data_size] = 9;
					else if(out[unzip_data_size] == 28)
						out[unzip_data_size] = 10;
					else if(out[unzip_data_size] == 29)
						out[unzip_data_size] = 13;
					else if(out[unzip_data_size] == 30)
						out[unzip_data_size] = 45;
					else if(out[unzip_data_size] == 31)
						out[unzip_data_size] = 61;

					intcount++;
					unzip_data_size++;
				}
				n -=1;
			}
			else if(header == (byte)0x50)
			{
				// Same five-bit layout and extra symbols as the lowercase branch, with letters
				// counted from 'A'.
				n++;
				pos = 0;
				do {
					pos++;
					for (k=0; k<8; k++)
					{
						try{
							data_bit[count] = (byte)((in[n+pos-1] << k) & (byte)0x80);
							data_bit[count] = (byte)(data_bit[count] >>7);
						}catch(Exception e) {}
						count++;
					}
				} while (pos<(len+1));

				int bitcount = 0;
				int intcount = 0;

				for(i=0; i<=len; i++)
				{
					data_int[intcount] = 0;

					for (k=0; k<5; k++)
					{
						data_int[intcount] = (byte)(data_int[intcount] << 1);
						data_int[intcount] = (byte)(data_int[intcount] | (data_bit[bitcount] &0x01));

						if((bitcount%8) == 0)
							n++;
						bitcount++;
					}

					out[unzip_data_size] = data_int[intcount];

					if(out[unzip_data_size] >=0 && out[unzip_data_size] <=25)
						out[unzip_data_size] +=65;
					else if(out[unzip_data_size] == 26)
						out[unzip_data_size] = 32;
					else if(out[unzip_data_size] == 27)
						out[unzip_data_size] = 9;
					else if(out[unzip_data_size] == 28)
						out[unzip_data_size] = 10;
					else if(out[unzip_data_size] == 29)
						out[unzip_data_size] = 13;
					else if(out[unzip_data_size] == 30)
						out[unzip_data_size] = 45;
					else if(out[unzip_data_size] == 31)
						out[unzip_data_size] = 61;

					intcount++;
					unzip_data_size++;

				}
				n -=1;
			}
			else if(header == (byte)0x60)
			{
				// Seven-bit symbols are the original bytes 0 to 127, so no table is applied.
				n++;
				pos = 0;
				do {
					pos++;
					for (k=0; k<8; k++)
					{
						try{
							data_bit[count] = (byte)((in[n+pos-1] << k) & (byte)0x80);
							data_bit[count] = (byte)(data_bit[count] >>7);
						}catch(Exception e) {}
						count++;
					}
				} while (pos<(len+1));

				int bitcount = 0;
				int intcount = 0;

				for(i=0; i<=len; i++)
				{
					data_int[intcount] = 0;
					for (k=0; k<7; k++)
					{
						data_int[intcount] = (byte)(data_int[intcount] << 1);
						data_int[intcount] = (byte)(data_int[intcount] |(data_bit[bitcount] &0x01));

						if((bitcount%8) == 0)
							n++;
						bitcount++;
					}

					out[unzip_data_size] = data_int[intcount];

					intcount++;
					unzip_data_size++;
				}
				n -=1;
			}
			else if(header == (byte)0x70)
			{
				// Six-bit symbols are the original bytes 0 to 63 themselves.
				n++;
				pos = 0;
				do {
					pos++;
					for (k=0; k<8; k++)
					{
						try{
							data_bit[count] = (byte)((in[n+pos-1] << k) & (byte)0x80);
							data_bit[count] = (byte)(data_bit[count] >>7);
						}catch(Exception e) {}
						count++;
					}
				} while (pos<(len+1));

				int bitcount = 0;
				int intcount = 0;

				for(i=0; i<=len; i++)
				{
					data_int[intcount] = 0;

					for (k=0; k<6; k++)
					{
						data_int[intcount] = (byte)(data_int[intcount] << 1);
						data_int[intcount] = (byte)(data_int[intcount] | (data_bit[bitcount] &0x01));

						if((bitcount%8) == 0)
							n++;
						bitcount++;
					}

					out[unzip_data_size] = data_int[intcount];

					intcount++;
					unzip_data_size++;
				}
				n -=1;
			}
			else if(header == (byte)0x80)
			{
				// Six bits plus 0x40 restores bytes 64 to 127.
				n++;
				pos = 0;
				do {
					pos++;
					for (k=0; k<8; k++)
					{
						try{
							data_bit[count] = (byte)((in[n+pos-1] << k) & (byte)0x80);
							data_bit[count] = (byte)(data_bit[count] >>7);
						}catch(Exception e) {}
						count++;
					}
				} while (pos<(len+1));

				int bitcount = 0;
				int intcount = 0;

				for(i=0; i<=len; i++)
				{
					data_int[intcount] = 0;

					for (k=0; k<6; k++)
					{
						data_int[intcount] = (byte)(data_int[intcount] << 1);
						data_int[intcount] = (byte)(data_int[intcount] |(data_bit[bitcount] &0x01));

						if((bitcount%8) == 0)
							n++;
						bitcount++;
					}

					out[unzip_data_size] = (byte)(data_int[intcount]+(byte)0x40);

					intcount++;
					unzip_data_size++;

				}
				n -=1;
			}
			else if(header == (byte)0x90)
			{
				// Six bits plus 0x80 restores the byte values that zip reduced by 128.
				n++;
				pos = 0;
				do {
					pos++;
					for (k=0; k<8; k++)
					{
						try{
							data_bit[count] = (byte)((in[n+pos-1] << k) & (byte)0x80);
							data_bit[count] = (byte)(data_bit[count] >>7);
						}catch(Exception e) {}
						count++;
					}
				} while (pos<(len+1));

				int bitcount = 0;
				int intcount = 0;

				for(i=0; i<=len; i++)
				{
					data_int[intcount] = 0;

					for (k=0; k<6; k++)
					{
						data_int[intcount] = (byte)(data_int[intcount] << 1);
						data_int[intcount] = (byte)(data_int[intcount] | (data_bit[bitcount] &0x01));

						if((bitcount%8) == 0)
							n++;
						bitcount++;
					}

					out[unzip_data_size] = (byte)(data_int[intcount]+(byte)0x80);

					intcount++;
					unzip_data_size++;
				}
				n -=1;
			}
			else if(header == (byte)0xA0)
			{
				// Six bits plus 0xC0 restores the byte values that zip reduced by 192.
				n++;
				pos = 0;
				do {
					pos++;
					for (k=0; k<8; k++)
					{
						try{
							data_bit[count] = (byte)((in[n+pos-1] << k) & (byte)0x80);
							data_bit[count] = (byte)(data_bit[count] >>7);
						}catch(Exception e) {}
						count++;
					}
				} while (pos<(len+1));

				int bitcount = 0;
				int intcount = 0;
				
				for(i=0; i<=len; i++)
				{
					data_int[intcount] = 0;

					for (k=0; k<6; k++)
					{
						data_int[intcount] = (byte)(data_int[intcount] << 1);
						data_int[intcount] = (byte)(data_int[intcount] |(data_bit[bitcount] &0x01));

						if((bitcount%8) == 0)
							n++;
						bitcount++;
					}

					out[unzip_data_size] = (byte)(data_int[intcount]+(byte)0xC0);

					intcount++;
					unzip_data_size++;
				}
				n -=1;
			}
			else if(header == (byte)0xB0)
			{
				// Seven bits plus 0x80 restores the byte values that zip reduced by 128 in its
				// 7-bit branch.
				n++;
				pos = 0;
				do {
					pos++;
					for (k=0; k<8; k++)
					{
						try{
							data_bit[count] = (byte)((in[n+pos-1] << k) & (byte)0x80);
							data_bit[count] = (byte)(data_bit[count] >>7);
						}catch(Exception e) {}
						count++;
					}
				} while (pos<(len+1));

				int bitcount = 0;
				int intcount = 0;

				for(i=0; i<=len; i++)
				{
					data_int[intcount] = 0;
					for (k=0; k<7; k++)
					{
						data_int[intcount] = (byte)(data_int[intcount] << 1);
						data_int[intcount] = (byte)(data_int[intcount] | (data_bit[bitcount] &0x01));

						if((bitcount%8) == 0)
							n++;

						bitcount++;
					}
					out[unzip_data_size] = (byte)(data_int[intcount]+(byte)0x80);

					intcount++;
					unzip_data_size++;
				}
				n -=1;
			}
			else
			{
				// Any other upper nibble, including the 0xF0 that zip writes for unclassified
				// runs, is read as eight bits per symbol, so the payload is the original bytes.
				n++;
				pos = 0;
				do {
					pos++;
					for (k=0; k<8; k++)
					{
						try{
							data_bit[count] = (byte)((in[n+pos-1] << k) & (byte)0x80);
							data_bit[count] = (byte)(data_bit[count] >>7);
						}catch(Exception e) {}
						count++;
					}
				} while (pos<(len+1));

				int bitcount = 0;
				int intcount = 0;

				for(i=0; i<=len; i++)
				{
					data_int[intcount] = 0;

					for (k=0; k<8; k++)
					{
						data_int[intcount] = (byte)(data_int[intcount] << 1);
						data_int[intcount] = (byte)(data_int[intcount] | (data_bit[bitcount] &0x01));

						if((bitcount%8) == 0)
							n++;

						bitcount++;
					}

					out[unzip_data_size] = data_int[intcount];

					intcount++;
					unzip_data_size++;
				}
				n -=1;
			}
		}

		// Copy only the filled part of out.
		unzip_data = new byte[unzip_data_size];

		for(pos=0;pos<unzip_data_size;pos++)
			unzip_data[pos] = out[pos];

		return unzip_data;
	}

	/*
	 * Compress data
	 * returns compression data
	 */
	public byte [] zip() {

		// Requires init and the pattern passes to have filled check. First splits check into runs
		// of equal flags, then encodes each run as one segment. out and the segment slots are
		// sized from the input length.
		int i, j;
		// A run of length L costs one header byte plus at most L payload bytes, and 1+L is never
		// more than 2L, so 2*size covers the whole output.
		byte out[] = new byte[2*size];
		int pos=0;

		int x=0;

		// x counts runs, and start_pos[x] and end_pos[x] hold each run's inclusive bounds; there
		// can be no more runs than bytes.
		int start_pos[] = new int[size];
		int end_pos[] = new int[size];

		// Splits check into maximal runs of one flag, capped so the length fits the header's
		// four-bit field. Example: eight '5' flags followed by five '4' flags give runs 0-7 and
		// 8-12.
		for(i=0;i<size;i++)
		{
			int length = 0;
			byte flag = check[i];
			start_pos[x] = i;

			for(j=i;j<size;j++)
			{
				if(flag == check[j])
				{
					// Runs flagged '6' or 'B' (0x36, 0x42) are cut after 14 bytes instead of 16.
					if(flag ==0x36 || flag == 0x42)
					{
						if(length>13) {
							end_pos[x] = j-1;
							// Setting i to j-1 makes the outer i++ start the next run at j, the
							// first byte not yet taken.
							i=j-1;
							break;
						}
					}
					if(length>15) {
						end_pos[x] = j-1;
						i=j-1;
						break;
					}
				}
				else{
					end_pos[x] = j-1;
					i=j-1;
					break;
				}
				length++;
			}

			// The inner loop ran off the end of data, so this is the last run; setting i to size
			// ends the outer loop.
			if(j==size)
			{
				end_pos[x] = j-1;
				i=j;
			}
			x++;
		}

		int start=0, end=0;

		// zero flag operation
		for(i=0; i<out.length; i++)
			out[i] = 0;

		// Each run becomes a header byte, its length plus the class base, followed by its codes
		// packed most significant bit first. The header bases map flags '1' to '9', 'A' and 'B' to
		// upper nibbles 1 to 0xB.
		for(i=0;i<x;i++)
		{
			start=start_pos[i];
			end = end_pos[i];

			if(check[start]== (byte)'1') // blank, flag 1, header 1
			{
				// Blank runs have no payload: three blanks give 3 + 0x0F = 0x12.
				out[pos] = (byte)(end - start + 1 + 0x0F);
				pos++;
			}
			else if(check[start] == (byte)'2') // numeric, flag 2, header 2
			{
				int len = 0;
				int bit =0;
				byte data_int = 0;

				out[pos] = (byte)(end - start + 1 + 0x1F);
				pos++;
				for(j=start;j<=end;j++)
				{
					if(data[j]>=48&&data[j]<=57)
					{
						// Digits map to 0-9; blank, hyphen, '=', '#', LF and CR map to 10-15.
						data_int = (byte)(data[j]-48);
					}
					else{
						if(data[j] == 32)
							data_int = 10;
						if(data[j] == 45)
							data_int = 11;
						if(data[j] == 61)
							data_int = 12;
						if(data[j] == 35)
							data_int = 13;
						if(data[j] == 10)
							data_int = 14;
						if(data[j] == 13)
							data_int = 15;
					}

					len++;

					// The first code of each pair starts a new byte in its high nibble, and the
					// second fills the low nibble and advances pos. Example: "12" yields 0x12.
					if((len%2) == 1)
					{
						out[pos] = (byte)(data_int<<4);
						bit=1;
					}
					else
					{
						out[pos] = (byte)(out[pos]|data_int);
						bit=0;
						pos++;
					}
				}
				// An odd count leaves a half-filled byte that must still be kept; for example,
				// "123" ends with 0x12 0x30.
				if(bit==1)
					pos++;
			}
			else if(check[start] == (byte)'3') // Alphanumerics, flag 3, header 3
			{
				int len = 0;
				byte data_int = 0;

				out[pos] = (byte)(end - start + 1 + 0x2F);
				pos++;
				for(j=start;j<=end;j++)
				{
					data_int = 0;

					// Codes match the decoder's table: A-Z 0-25, a-z 26-51, digits 52-61, blank
					// 62, hyphen 63.
					if(data[j]>=65&&data[j]<=90) // Uppercase
						data_int = (byte)(data[j]-65);
					else if(data[j]>=97&&data[j]<=122) //Lowercase
						data_int = (byte)(data[j]-97+26);
					else if(data[j]>=48&&data[j]<=57) //numeric
						data_int = (byte)(data[j]-48+52);
					else if(data[j]==32) //blank
						data_int = 62;
					else if(data[j]==45) //-
						data_int = 63;

					len++;

					// Four 6-bit codes fill three bytes, with each code's bits split across byte
					// boundaries as len%4 dictates. Example: "AB", codes 0 and 1, becomes 0x00
					// 0x10.
					if((len%4) == 1)
					{
						out[pos] = (byte)(data_int<<2);
						pos++;
					}
					else if((len%4) ==2)
					{
						out[pos-1] = (byte)(out[pos-1]|(data_int>>4));
						out[pos] = (byte)(data_int<<4);
						pos++;
					}
					else if((len%4) == 3)
					{
						out[pos-1] = (byte)(out[pos-1]|(data_int>>2));
						out[pos] = (byte)(data_int<<6);
						pos++;
					}
					else{
						out[pos-1] = (byte)(out[pos-1]|(data_int));
					}
				}
			}
			else if(check[start]== (byte)'4') // lowercase, flag 4, header 4
			{
				int len = 0;
				byte data_int = 0;

				// Blank, tab, LF, CR, hyphen and '=' take codes 26-31 after the letters.
				out[pos] = (byte)(end - start + 1 + 0x3F);
				pos++;
				for(j=start;j<=end;j++)
				{
					data_int = 0;

					if(data[j]>=97&&data[j]<=122) // lowercase
						data_int = (byte)(data[j]-97);
					else if(data[j]==32) // blank
						data_int = 26;
					else if(data[j]==9) // horizontal tab
						data_int = 27;
					else if(data[j]==10) // new line
						data_int = 28;
					else if(data[j]==13) // carriage return
						data_int = 29;
					else if(data[j]==45) // hyphen
						data_int = 30;
					else if(data[j]==61) // equal sign
						data_int = 31;

					// len counts the codes already written. len%8 places this 5-bit code within a
					// group of eight codes in five bytes, and a new byte starts whenever the code
					// begins in one.
					if((len%8) == 0) // 1
					{
						out[pos] = (byte)(data_int<<3);
						pos++;
					}
					else if ((len%8) == 1) // 2
					{
						out[pos-1] = (byte)(out[pos-1]|(data_int>>2));
						out[pos] = (byte)(data_int<<6);
						pos++;
					}
					else if ((len%8) == 2) // 3
						out[pos-1] = (byte)(out[pos-1]|(data_int<<1));
					else if ((len%8) == 3) // 4
					{
						out[pos-1] = (byte)(out[pos-1]|(data_int>>4));
						out[pos] = (byte)(data_int<<4);
						pos++;
					}
					else if ((len%8) == 4) // 5
					{
						out[pos-1] = (byte)(out[pos-1]|(data_int>>1));
						out[pos] = (byte)(data_int<<7);
						pos++;
					}
					else if ((len%8) == 5) // 6
						out[pos-1] = (byte)(out[pos-1]|(data_int<<2));
					else if ((len%8) == 6) // 7
					{
						out[pos-1] = (byte)(out[pos-1]|(data_int>>3));
						out[pos] = (byte)(data_int<<5);
						pos++;
					}
					else // 8
						out[pos-1] = (byte)(out[pos-1]|(data_int));
					len++;
				}
			}
			else if(check[start]== (byte)'5') // Uppercase, flag 5, header 5
			{
				byte data_int = 0;
				int len = 0;

				// Uppercase uses the lowercase layout and extra codes, with letters counted from
				// 'A'.
				out[pos] = (byte)(end - start + 1 + 0x4F);
				pos++;

				for (j=start;j<=end;j++)
				{
					data_int = 0;

					if(data[j]>=65 &&data[j]<=90) //uppercase
						data_int = (byte)(data[j]-65);
					else if(data[j]==32) // blank
						data_int = 26;
					else if(data[j]==9) // horizontal tab
						data_int = 27;
					else if(data[j]==10) // new line
						data_int = 28;
					else if(data[j]==13) // carriage return
						data_int = 29;
					else if(data[j]==45) // hyphen
						data_int = 30;
					else if(data[j]==61) // equal sign
						data_int = 31;

					if((len%8) == 0)
					{
						out[pos] = (byte)(data_int<<3);
						pos++;
					}
					else if((len%8) == 1)
					{
						out[pos-1] = (byte)(out[pos-1]|(data_int>>2));
						out[pos] = (byte)(data_int<<6);
						pos++;
					}
					else if((len%8) == 2)
						out[pos-1] = (byte)(out[pos-1]|(data_int<<1));
					else if((len%8) == 3)
					{
						out[pos-1] = (byte)(out[pos-1]|(data_int>>4));
						out[pos] = (byte)(data_int<<4);
						pos++;
					}
					else if((len%8) == 4)
					{
						out[pos-1] = (byte)(out[pos-1]|(data_int>>1));
						out[pos] = (byte)(data_int<<7);
						pos++;
					}
					else if((len%8) == 5)
						out[pos-1] = (byte)(out[pos-1]|(data_int<<2));
					else if((len%8) == 6)
					{
						out[pos-1] = (byte)(out[pos-1]|(data_int>>3));
						out[pos] = (byte)(data_int<<5);
						pos++;
					}
					else
						out[pos-1] = (byte)(out[pos-1]|(data_int));
					len++;
				}
			}
			else if(check[start]== (byte)'6') // Ascii, flag 6, header 6
			{
				byte data_int = 0;
				int len = 0;

				out[pos] = (byte)(end - start + 1 + 0x5F);
				pos++;
				for (j=start;j<=end;j++)
				{
					// The byte goes in as-is, since the ASCII pass claims only 0 to 127; eight
					// 7-bit codes fill seven bytes.
					data_int =data[j];

					if(len%8 == 0) // 1
					{
						out[pos] = (byte)(data_int <<1);
						pos++;
					}
					else if(len%8 == 1) // 2
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>6);
						out[pos] = (byte)(data_int<<2);
						pos++;
					}
					else if(len%8 == 2) // 3
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>5);
						out[pos] = (byte)(data_int<<3);
						pos++;
					}
					else if(len%8 == 3) // 4
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>4);
						out[pos] = (byte)(data_int<<4);
						pos++;
					}
					else if(len%8 == 4) // 5
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>3);
						out[pos] = (byte)(data_int<<5);
						pos++;
					}
					else if(len%8 == 5) // 6
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>2);
						out[pos] = (byte)(data_int<<6);
						pos++;
					}
					else if(len%8 == 6) // 7
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>1);
						out[pos] = (byte)(data_int<<7);
						pos++;
					}
					else // 8
						out[pos-1] = (byte)(out[pos-1]|data_int);
					len++;
				}
			}
			else if(check[start]== (byte)'7') // Front_Control, flag 7, header 7
			{
				int len = 0;
				byte data_int=0;

				// Front-control bytes, 0 to 63, go in unchanged as 6-bit codes, four to every
				// three bytes.
				out[pos] = (byte)(end - start + 1 + 0x6F);
				pos++;

				for (j=start;j<=end;j++)
				{
					data_int =data[j];

					if(len%4 == 0) // 1
					{
						out[pos] = (byte)(data_int <<2);
						pos++;
					}
					else if(len%4 == 1) // 2
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>4);
						out[pos] = (byte)(data_int<<4);
						pos++;
					}
					else if(len%4 == 2) // 3
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>2);
						out[pos] = (byte)(data_int<<6);
						pos++;
					}
					else // 4
					{
						out[pos-1] = (byte)(out[pos-1]|data_int);
					}
					len++;
				}
			}
			else if(check[start]== (byte)'8') // end_control, flag 8, header 8
			{
				byte data_int = 0;
				int len = 0;

				// Same 6-bit layout as the front-control branch, after subtracting 64.
				out[pos] = (byte)(end - start + 1 + 0x7F);
				pos++;
				for (j=start;j<=end;j++)
				{
					data_int = (byte)(data[j]-64); // Remove upper 2bits.

					if(len%4 == 0)
					{
						out[pos] = (byte)(data_int <<2);
						pos++;
					}
					else if(len%4 == 1)
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>4);
						out[pos] = (byte)(data_int<<4);
						pos++;
					}
					else if(len%4 == 2)
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>2);
						out[pos] = (byte)(data_int<<6);
						pos++;
					}
					else
						out[pos-1] = (byte)(out[pos-1]|data_int);
					len++;
				}
			}
			else if(check[start]== (byte)'9') // Binary_status2, flag 9, header 9
			{
				int len = 0;
				byte data_int = 0;

				// 6-bit codes made from the byte minus 128; the decoder adds 0x80 back.
				out[pos] = (byte)(end - start + 1 + 0x8F);
				pos++;
				for (j=start;j<=end;j++)
				{
					data_int = (byte)(data[j]-128); // Remove upper 1bit.

					if(len%4 == 0)
					{
						out[pos] = (byte)(data_int <<2);
						pos++;
					}
					else if(len%4 == 1)
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>4);
						out[pos] = (byte)(data_int<<4);
						pos++;
					}
					else if(len%4 == 2)
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>2);
						out[pos] = (byte)(data_int<<6);
						pos++;
					}
					else // 4
						out[pos-1] = (byte)(out[pos-1]|data_int);
					len++;
				}
			}
			else if(check[start]== (byte)'A') // Binary_status1, flag A, header A
			{
				byte  data_int = 0;
				int len = 0;

				// 6-bit codes made from the byte minus 192; the decoder adds 0xC0 back.
				out[pos] = (byte)(end - start + 1 +  0x9F);
				pos++;
				for (j=start;j<=end;j++)
				{
					data_int = (byte)(data[j]-192); // Remove upper 2bits.

					if(len%4 == 0) // 1
					{
						out[pos] = (byte)(data_int <<2);
						pos++;
					}
					else if(len%4 == 1) // 2
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>4);
						out[pos] = (byte)(data_int<<4);
						pos++;
					}
					else if(len%4 == 2) // 3
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>2);
						out[pos] = (byte)(data_int<<6);
						pos++;
					}
					else // 4
						out[pos-1] = (byte)(out[pos-1]|data_int);
					len++;
				}
			}
			else if(check[start]== (byte)'B') //Binary_status0, flag B, header B
			{
				byte data_int = 0;
				int len = 0;

				// 7-bit codes made from the byte minus 128, eight to every seven bytes; the
				// decoder adds 0x80 back.
				out[pos] = (byte)(end - start + 1+ 0xAF);
				pos++;
				for (j=start;j<=end;j++)
				{
					data_int = (byte)(data[j]-128); // remove upper 1bit

					if(len%8 == 0)
					{
						out[pos] = (byte)(data_int <<1);
						pos++;
					}
					else if(len%8 == 1)
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>6);
						out[pos] = (byte)(data_int<<2);
						pos++;
					}
					else if(len%8 == 2)
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>5);
						out[pos] = (byte)(data_int<<3);
						pos++;
					}
					else if(len%8 == 3)
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>4);
						out[pos] = (byte)(data_int<<4);
						pos++;
					}
					else if(len%8 == 4)
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>3);
						out[pos] = (byte)(data_int<<5);
						pos++;
					}
					else if(len%8 == 5)
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>2);
						out[pos] = (byte)(data_int<<6);
						pos++;
					}
					else if(len%8 == 6)
					{
						out[pos-1] = (byte)(out[pos-1]|data_int>>1);
						out[pos] = (byte)(data_int<<7);
						pos++;
					}
					else // 1bit
						out[pos-1] = (byte)(out[pos-1]|data_int);
					len++;
				}
			}
			else // raw data, header F
			{
				// Runs no pass claimed, and any other flag, are copied byte for byte after a
				// header equal to their length plus 0xEF.
				out[pos] = (byte)(end - start + 1 + 0xEF);
				pos++;
				for(j=start;j<=end;j++)
				{
					out[pos] = data[j];
					pos++;
				}
			}
		}

		// Trim the result to the bytes actually written.
		byte data_bit_return [] = new byte[pos];

		for(i=0; i<=pos-1; i++) {
			data_bit_return[i]=out[i];
		} 

		return data_bit_return;
	}

	/*
	 * Execute zip
	 * returns compression data
	 */
	public byte [] zipData(byte data[]) {

		byte [] res;
		
		// The caller's array is kept without copying, and its length sets size, so data must not
		// be null. Changing it before zip runs would change the output.
		this.data = data;
		size = data.length;

		// init has to run before the passes. Since a pass only claims bytes still marked '0', the
		// order decides who owns bytes that several classes accept: blank, numeric, lowercase,
		// uppercase and alphanumeric come first, the broad 0-127 pass later, and bytes nobody
		// claims become raw segments.
		init();

		// blank pattern check
		SetBlankPattern();
		// numeric check
		SetNumericPattern();
		// lowercase check
		SetLowerCasePattern();
		// uppercase check
		SetUpperCasePattern();
		// alphanumeric check
		SetAlphaNumericCasePattern();
		// control front pattern check
		SetControlFrontPattern();
		// control tail pattern check
		SetControlTailPattern();
		// Ascii check
		SetControlASCIIPattern();
		// Binary check
		SetBinaryPattern();
		// Set data compression
		res = zip();

		return res;
	}
}
