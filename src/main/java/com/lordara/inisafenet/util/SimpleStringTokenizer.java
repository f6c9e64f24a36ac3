package com.lordara.inisafenet.util;

/**
 * Cursor-based splitter that, unlike StringTokenizer, returns empty tokens between adjacent
 * delimiters and matches delim as a whole string.
 */
public class SimpleStringTokenizer {

	private String delim	= null;	/** 구분자 */
	private int delimLen	= 0; 	/** 구분자 길이 */
	private String data		= null; /** 문자열 데이터 */
	private int dataLen		= 0;	/** 문자열 길이 */
	private int index		= 0;	/** 커서 index */
	private boolean end		= false;/** 종료 */

	/**
	 * 생성자
	 * 
	 * @param data 파싱 데이터
	 * @param delim 구분자
	 */
	public SimpleStringTokenizer(String data, String delim) {
		// data and delim must be non-null, and delim non-empty; an empty delim always matches at
		// the cursor, so nothing advances.
		this.data	= data;
		dataLen = data.length();
		this.delim	= delim;
		delimLen = delim.length();
	}

	public static void main(String[] args) {
		
		int iCount = 0;
		String strData = "0181927$서울$0039$testUser$20040522201207$000036$$998$에러$10149474$5070928709212614031";

		// SimpleStringTokenizer 클래스 사용한 경우
		SimpleStringTokenizer st = new SimpleStringTokenizer(strData, "$");
		// Prints 10 for this sample, while the loop below prints 11 tokens, one of them empty.
		System.out.println("countTokens:["+st.countToken()+"]");

			iCount = 0;
			while(st.hasMoreTokensX()) {
				System.out.println("[" + iCount + "][" + st.nextToken() +"]");
				iCount++;
			}
		
	}
	
	/**
	 * 토근의 개수
	 * 
	 * @return 토근의 개수
	 */
	public int countToken() {
		// Counts non-overlapping delimiter matches, not tokens; "a$$b" gives 2 though nextToken
		// yields 3.
		int tokLen = delim.length(); 
		int fromPos = 0, tokPos = 0;
		int count = 0;

		while ((tokPos = data.indexOf(delim, fromPos)) != -1) {
			++count;
			fromPos = tokPos + tokLen;
		}
		return count;
	}

	/**
	 * 남은 토큰이 있는지
	 * 
	 * @return 남은 토큰이 있는지 
	 */
	public boolean hasMoreElements() {
		return hasMoreTokens();
	}

	/**
	 * 남은 토큰이 있는지
	 * 
	 * @return 남은 토큰이 있는지 
	 */
	public boolean hasMoreTokens() {
		// A trailing delimiter yields no final empty token: after "a" in "a$" the cursor sits at
		// dataLen and this returns false.
		if (data.indexOf(delim, index) >= 0)
			return true;
		else if (index < dataLen)  // 맨 마지막 토큰일 경우는 구분자가 없으므로 index로 확인.
			return true;
		else
			return false;
	}

	public boolean hasMoreTokensX() {
		if (data.indexOf(delim, index) >= 0)
			return true;
		else if (index < dataLen)
			return true;
		else
			return false;
	}

	/**	
	 * 해당 인덱스에 위치한 토근을 가져오기  
	 * @param tokenNo 토근에 해당하는 인덱스
	 * @return 토근
	 * @throws Exception
	 */
	public String hasTokenth(int tokenNo) throws Exception {
		// Zero-based and independent of the cursor, which it never moves. In "a$$b", 1 gives ""
		// and 2 gives "b". Fewer than tokenNo delimiters throws; a negative tokenNo returns the
		// first token.
		int fromPos = 0;
		int tokPos = 0;

		for (int i = 0; i < tokenNo; i++) {
			if ((tokPos = data.indexOf(delim, fromPos)) == -1) {
				throw new Exception("count out of bound");
			}
			fromPos = tokPos + delimLen;
		}
	 
		if ((tokPos = data.indexOf(delim, fromPos)) == -1) {
			return data.substring(fromPos, dataLen);
		} else {
			if(tokPos == fromPos) {
				return "";
			} else {
				return data.substring(fromPos, tokPos);
			}
		}	
	}
	
	/**
	 * 해당 인덱스에 위치한 토근을 가져오기   
	 * @param tokenNo 토근에 해당하는 인덱스
	 * @return 토근
	 * @throws Exception
	 */
	public String hasTokenth(int tokenNo, String sep) throws Exception {
		int fromPos = 0;
		int tokPos = 0;
		// sep replaces delim for this call only.
		int tokLen = sep.length();

		for (int i = 0; i < tokenNo; i++) {
			if ((tokPos = data.indexOf(sep, fromPos)) == -1) {
				throw new Exception("count out of bound");
			}
			fromPos = tokPos + tokLen;
		}
		 
		if ((tokPos = data.indexOf(sep, fromPos)) == -1) {
			return data.substring(fromPos, dataLen);
		} else {
			if(tokPos == fromPos) {
				return "";
			} else {
				return data.substring(fromPos, tokPos);
			}
		}	
	}

	/**
	 * 다음 토근을 순차적으로 가져오기  
	 * @return 다음 토근
	 */
	public String nextToken() {
		int curPos = 0;

		// A leading or doubled delimiter yields "" and only steps past it. Once exhausted, further
		// calls return "" instead of throwing.
		curPos = data.indexOf(delim, index);		
		if(index == curPos) {
			index += delimLen;
			return new String("");
		} else if (curPos == -1) {
			String retValStr = data.substring(index, dataLen);

			index = dataLen;
			return retValStr;
		} else {
			String retValStr = data.substring(index, curPos);

			index = curPos + delimLen;
			return retValStr; 
		}
	}
	
	/**
	 * 다음 토근을 순차적으로 가져오기 
	 * @return 다음 토근
	 */
	public String nextToken(String sep) {
		int curPos = 0;
		// sep applies to this step only; the cursor is shared, so later calls continue from
		// wherever this one stopped.
		int tokLen = sep.length();

		curPos = data.indexOf(sep, index);		
		if(index == curPos) {
			index += tokLen;
			return new String("");
		} else if (curPos == -1) {
			String retValStr = data.substring(index, dataLen);

			index = dataLen;
			return retValStr;
		} else {
			String retValStr = data.substring(index, curPos);

			index = curPos + tokLen;
			return retValStr; 
		}
	}
}
