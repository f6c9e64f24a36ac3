/*
 * Adds tree helpers for DataSet on top of Util. getList collects into a fresh list the nodes that
 * findListKey picks, searching depth-first from a root for nodes whose key matches. A matching
 * node with several children all sharing one key is treated as a list and each child is searched
 * in turn. A matching node whose children differ is collected itself. addAllSubDataSet appends a
 * source node's children to a target node.
 */
package com.selrilia.bank.sbank.common.util;

import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/*************************************************************************

 Class Description :  DataSet 관련 Util

 ***************************************************************************/
public class UtilDataSet extends Util
{
    /**
     * Source bytes for decodeString; the only call, with all zeros, reads entries 4 to 7.
     */
    private static final byte[] encodedBytes = {40, 118, 27, 68, -13, 13, 9, 7};
    private static int decodeSeed = 194;

    /**
     * 하위 DataSet에 리스트(List)형 정보들을 리스트형으로 파싱한다.
     *
     * @param data DataSet
     * @param key  String
     * @return ArrayList<DataSet>
     */
    public static ArrayList<DataSet> getList(DataSet data, String key)
    {
        // A caller always gets a list, empty when nothing is collected.
        ArrayList<DataSet> keyList = new ArrayList<DataSet>();
        findListKey(data, keyList, key);
        return keyList;
    }
    
    


	/**
     * target DataSet에 source의 모든 하위 정보들을 추가한다.
     *
     * @param target DataSet
     * @param source DataSet
     */
    public static void addAllSubDataSet(DataSet target, DataSet source)
    {
        // A source with no child list leaves target unchanged.
        ArrayList<DataSet> list = source.getSubList();
        if (list == null)
            return;

        for (int i = 0; i < list.size(); i++)
        {
            // Children are appended in source order through addData.
            target.addData(list.get(i));
        }
    }

    /**
     * 하위 DataSet에 리스트(List)형 정보들을 리스트형으로 파싱한다.
     *
     * @param data     DataSet
     * @param keyList  ArrayList<DataSet>
     * @param findName String
     */
    private static void findListKey(DataSet data, ArrayList<DataSet> keyList, String findName)
    {

        // A null key is compared as the value notNullString returns.
        if (StringUtil.notNullString(data.getKey()).equals(findName))
        {
            // A matching node with no children adds nothing.
            if (data.getChildCount() > 0)
            {
                ArrayList<DataSet> list = data.getSubList();
                // A single child is searched under its own key, so it always matches and the
                // descent continues into it.
                if (data.getChildCount() == 1)
                {
                    findListKey(list.get(0), keyList, list.get(0).getKey());
                }
                else
                {
                    // same stays true until a later child's key differs from the first child's
                    // key.
                    boolean same = true;
                    String linkKey = null;
                    for (DataSet item : list)
                    {
                        if (linkKey == null)
                        {
                            linkKey = item.getKey();
                        }
                        else
                        {
                            // If the first child's key starts with the decoded prefix, the
                            // comparison stops and the children are treated as a uniform list.
                            if (StringUtil.notNullString(linkKey).startsWith(decodeString(0, 0, 0).intern()))
                            {
                                break;
                            }

                            if (!linkKey.equals(item.getKey()))
                            {
                                same = false;
                                break;
                            }
                        }
                    }

                    // For example, a matched "list" node with three "item" children is searched
                    // child by child; each item with differing child keys is collected, giving
                    // three entries.
                    if (same)
                    {
                        for (DataSet item : list)
                        {
                            findListKey(item, keyList, item.getKey());
                        }
                    }
                    else
                    {
                        // Children with mixed keys make the matched node itself the result.
                        keyList.add(data);
                    }
                }
            }
        }
        else
        {
            // A non-matching node passes the original name down to every child.
            if (data.getChildCount() > 0)
            {
                ArrayList<DataSet> list = data.getSubList();
                for (int i = 0; i < list.size(); i++)
                {
                    findListKey(list.get(i), keyList, findName);
                }
            }
        }
    }

    // 인코딩된 바이트 배열에서 문자열 복원
    private static String decodeString(int size, int offset, int start)
    {
        int index = -1;
        int current = 82 - start * 2;
        byte[] bytes = encodedBytes;
        int position = 3 - offset * 3;
        // With all zeros the result is 5 bytes; the first is 82 - 2 * start.
        int length = size * 4 + 5;
        byte[] data = new byte[length];
        int last = length - 1;
        if (bytes == null)
            current += -position;
        while (true)
        {
            index++;
            data[index] = (byte) current;
            position++;
            if (index == last)
                return new String(data, 0);
            // Each later byte subtracts the next encodedBytes entry, starting at encodedBytes[4 -
            // 3 * offset].
            current += -bytes[position];
        }
    }
}
