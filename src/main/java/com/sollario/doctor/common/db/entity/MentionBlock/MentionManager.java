/*
 * Tracks @-mentions typed into chat input fields as character ranges, so each mention can be kept
 * in step with edits and sent as JSON. A process-wide singleton keeps a stack of MentionInstance
 * records, one per EditText. Inserting a mention and reading, adding or clearing blocks act only
 * on the top record (the newest registered). onTextChanged and onDeleteClick instead look up the
 * record whose EditText equals the one passed in. Each MentionBlock stores start and end positions
 * in the text, which are shifted after edits and used so that a backspace at a block's end removes
 * the whole name.
 */
package com.sollario.doctor.common.db.entity.MentionBlock;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.sollario.doctor.DemoHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;

public class MentionManager {
    /**
     * The JVM loads SingletonHolder, and so creates sInstance, on the first getInstance call, once
     * and under class-init locking, with no explicit synchronization.
     */
    private static class SingletonHolder {
        static MentionManager sInstance = new MentionManager();
    }
    /**
     * Index 0 is the oldest record and peek() returns the newest; the loops below use get(i) and
     * so scan from oldest to newest.
     */
    private Stack<MentionInstance> stack = new Stack<>();



    public static MentionManager getInstance() {
        return SingletonHolder.sInstance;
    }

    private MentionManager() {
    }

    /**
     * Matching is on the EditText alone, so a second call for the same field keeps the existing
     * record even if conversationType or targetId differ; a new record starts with an empty block
     * list.
     */
    public void createInstance(EMConversation.EMConversationType conversationType, String targetId, EditText inputEditText) {
        boolean isExist = false;
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).inputEditText.equals(inputEditText)) {
                isExist = true;
                break;
            }
        }
        if (isExist) {
            return;
        }
        MentionInstance mentionInstance = new MentionInstance();
        mentionInstance.conversationType = conversationType;
        mentionInstance.targetId = targetId;
        mentionInstance.inputEditText = inputEditText;
        mentionInstance.mentionBlocks = new ArrayList<>();
        stack.add(mentionInstance);
    }


    /**
     * Removes the first record registered for inputEditText; if none matches, the stack is left
     * unchanged.
     */
    public void destroyInstance(EMConversation.EMConversationType conversationType, String targetId, EditText inputEditText) {
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).inputEditText.equals(inputEditText)) {
                stack.remove(i);
                break;
            }
        }
    }

    /**
     * Scans from the oldest record and returns the first one whose targetId equals the argument,
     * or null when there is no match or the stack is empty.
     */
    public MentionInstance getCurrentMentionInstance(String targetId) {
        if (!stack.isEmpty()) {
            for (int i = 0; i < stack.size(); i++) {
                MentionInstance mentionInstance = stack.get(i);
                if (mentionInstance.targetId.equals(targetId)) {
                    return mentionInstance;
                }
            }
        }
        return null;
    }


    /**
     * Inserts a mention with an "@" prefix (type 0) into the top record's field. Nothing happens
     * for empty input, for an empty stack or when the top record belongs to another conversation.
     */
    public void mentionMember(EMConversation.EMConversationType conversationType, String targetId, String userName) {
        if (TextUtils.isEmpty(userName) || conversationType == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        if (stack.isEmpty()) {
            return;
        }

        // The newest registered state (peek) is checked, and the text is inserted into that same
        // state, so the mention lands only when it matches.
        MentionInstance mentionInstance = stack.peek();
        if (conversationType != mentionInstance.conversationType || !targetId.equals(mentionInstance.targetId)) {
            return;
        }
        EaseUser easeUser;
        // The username "-1" builds a placeholder user with a fixed nickname instead of looking one
        // up; any other name goes through DemoHelper's lookup, which may return null.
        if(TextUtils.equals("-1",userName)){
            easeUser = new EaseUser();
            easeUser.setUsername("-1");
            easeUser.setNickname("所有人 ");
        }else{
            easeUser = DemoHelper.getInstance().getUserInfo(userName);
        }
        if (easeUser != null && !TextUtils.isEmpty(easeUser.getUsername())) {
           addMentionedMember(easeUser.getNickname(),easeUser.getUsername(), 0);

        }
    }

    /**
     * Variant with type 1: the text goes in without "@" and the block's start is one character
     * before the cursor. The userId comes from the argument, while the shown name comes from the
     * looked-up info.
     */
    public void mentionMember(EaseUser easeUser) {
        EaseUser info ;
        if(TextUtils.equals("-1",easeUser.getUsername())){
            info = new EaseUser();
            info.setUsername("-1");
            info.setNickname("所有人 ");
        }else{
            info = DemoHelper.getInstance().getUserInfo(easeUser.getUsername());
        }
        if (info != null && !TextUtils.isEmpty(info.getUsername())) {
            addMentionedMember(info.getNickname(),easeUser.getUsername(), 1);
        }

    }


    /**
     * Serializes the top record's blocks with each block's toJson into a JSON array string;
     * returns null when the stack is empty or the top record has no blocks.
     */
    public String getMentionBlockInfo(){
        if (!stack.isEmpty()) {
            MentionInstance mentionInstance = stack.peek();
            List<MentionBlock> mentionBlocks = mentionInstance.mentionBlocks;
            if(mentionBlocks!=null&& !mentionBlocks.isEmpty()){
                JSONArray jsonArray = new JSONArray();
                for (MentionBlock mentionBlock :mentionBlocks) {
                    jsonArray.put(mentionBlock.toJson());
                }
                return jsonArray.toString();
            }
          return null;
        }
        return null;

    }

    /**
     * Package-private; it appends to the top record's list only, and does nothing when the stack
     * is empty.
     */
    void addMentionBlock(MentionBlock mentionBlock) {
        if (!stack.isEmpty()){
            MentionInstance mentionInstance = stack.peek();
            mentionInstance.mentionBlocks.add(mentionBlock);
        }

    }
    /**
     * Empties the top record's block list, but leaves the EditText text untouched.
     */
    void clearMentionBlock() {
        if ( !stack.isEmpty()){
            MentionInstance mentionInstance = stack.peek();
            mentionInstance.mentionBlocks.clear();
        }
    }


    private void addMentionedMember(String showName,String userName, int type) {
        if (!stack.isEmpty()){
            MentionInstance mentionInstance = stack.peek();
            EditText edittext =mentionInstance.inputEditText;
            if (TextUtils.isEmpty(showName) || edittext == null) {
                return;
            }
            String content;
            if(type==0){
                content="@"+showName+" " ;
            }else{
                content=showName+" " ;
            }
            int size = content.length();
            int offset = edittext.getSelectionStart();


            // An existing block that the cursor sits strictly inside would be split by the insert,
            // so it is dropped from the list; its text stays.
            MentionBlock mBrokenMentionedBlock = getBrokenMentionedBlock(offset, mentionInstance.mentionBlocks);
            if (null != mBrokenMentionedBlock) {
                mentionInstance.mentionBlocks.remove(mBrokenMentionedBlock);
            }


            MentionBlock mb = new MentionBlock();
            mb.userId = userName;
            // getBrokenMentionedBlock and offsetMentionedBlocks skip blocks whose offset is false.
            // While the insert below runs, the new block, whose start and end already account for
            // the inserted text, is therefore not shifted or dropped by them.
            mb.offset = false;
            mb.name = showName;

            if(type==1){
                mb.start = offset -1;
            }else{
                mb.start = offset;
            }

            mb.end = offset + size;
            mentionInstance.mentionBlocks.add(mb);

            Editable editable = edittext.getEditableText();
            // The block is added before the insert, and the cursor is then moved to the block's
            // end, just after the trailing space.
            editable.insert(offset, content);
            edittext.setSelection(mb.end);
            mb.offset = true;
        }
    }

    /**
     * get broken mentioned span
     */
    private MentionBlock getBrokenMentionedBlock(int offset,List<MentionBlock> mentionBlocks) {
        MentionBlock mb;
        for (Iterator<MentionBlock> it = mentionBlocks.iterator(); it.hasNext(); ) {
            mb = it.next();
            // Only a strictly interior position counts. For a block 5..10, offset 7 returns it,
            // while 5 or 10 return null, so typing right at either edge keeps the block.
            if (true == mb.offset && offset < mb.end && offset > mb.start) {
                return mb;
            }
        }
        return null;
    }

    /**
     * offset all mentioned string for changing
     */
    private void offsetMentionedBlocks(int start, int offset,List<MentionBlock> mentionBlocks) {
        // Moves every active block that starts at or after start by offset. For example, block
        // 5..10 with start 2 and offset 3 becomes 8..13. Afterwards every block is marked offset
        // true, including ones skipped because they were still false.
        for (MentionBlock mb : mentionBlocks) {
            if (start <= mb.start && true == mb.offset) {
                mb.start += offset;
                mb.end += offset;
            }
            mb.offset = true;
        }
    }

    /**
     * get deleting whole span
     */
    private MentionBlock getDeleteMentionedBlock(int offset,List<MentionBlock> mentionBlocks) {
        MentionBlock tmpMb;
        for (Iterator<MentionBlock> it = mentionBlocks.iterator(); it.hasNext(); ) {
            tmpMb = it.next();
            // Returns the first block whose end equals the cursor exactly; a cursor anywhere else
            // inside a block returns null.
            if (offset == tmpMb.end) {
                return tmpMb;
            }
        }
        return null;
    }




    /**
     * on text changed for adding @
     * @param start
     * @param before
     * @param s
     */
    public void onTextChanged(Context context, EMConversation.EMConversationType conversationType, String targetId,int start, int before, String s, EditText edittext) {
        // Records are found by EditText equality below; context, conversationType and targetId
        // play no part in the lookup.
        if (stack == null || stack.isEmpty()) {
            return;
        }
        MentionInstance mentionInstance=null;
        for (int i = 0; i < stack.size(); i++) {
            MentionInstance compareInstance = stack.get(i);
            if (compareInstance.inputEditText.equals(edittext)) {
                mentionInstance=compareInstance;
                break;
            }
        }
        if( mentionInstance==null){
            return;
        }


        if(before==1&& !TextUtils.isEmpty(s)){
            if (start==0 ){
                String tipChar = s.substring(0, 1);
                if( !tipChar.equals("@")){
                }
            }else{
                String frontChar = s.substring(start- 1, start);
                String tipChar=s.substring(start, start + 1);
                if( tipChar.equals("@") && !frontChar.matches("^[a-zA-Z]*")&& !frontChar.matches("^\\d+$")){
                }

            }

        }





        /**
         * modify the @name block, if the tail cursor between start and end
         */
        MentionBlock brokenBlock = getBrokenMentionedBlock(start, mentionInstance.mentionBlocks);
        // The broken block is removed before shifting, so it is never moved; the remaining blocks
        // are then shifted by before from start.
        if (null != brokenBlock) {
            mentionInstance.mentionBlocks.remove(brokenBlock);
        }

        /**
         * offset all blocks begin with start position
         */
        offsetMentionedBlocks(start, before, mentionInstance.mentionBlocks);
    }


    /**
     * on delete char
     */
    public void onDeleteClick(EMConversation.EMConversationType conversationType, String targetId, EditText edittext,int cursorPos) {
        // A cursor at 0 has nothing before it to delete. When no block ends at the cursor, this
        // method leaves the text unchanged.
        if (stack.isEmpty() || cursorPos <= 0) {
            return;
        }
        MentionInstance mentionInstance=null;
        for (int i = 0; i < stack.size(); i++) {
            MentionInstance compareInstance = stack.get(i);
            if (compareInstance.inputEditText.equals(edittext)) {
                mentionInstance=compareInstance;
                break;
            }
        }
        if( mentionInstance==null){
            return;
        }
        /**
         * if there partly selected mentioned member exists, remove whole of it
         */
        MentionBlock mb = getDeleteMentionedBlock(cursorPos, mentionInstance.mentionBlocks);
        if (mb != null) {
            mentionInstance.mentionBlocks.remove(mb);
            /**
             * delete the block plus front one char;
             */
            int tmpNum = cursorPos - mb.name.length() - 1;
            Editable editable = edittext.getEditableText();
            editable.delete(tmpNum, cursorPos);
            edittext.setSelection(tmpNum);

        }
    }

    /**
     * delete last char
     */
    private void deleteLastChar(EditText edittext) {
        int selectPos = edittext.getSelectionStart();
        Editable editable = edittext.getText();
        if (editable != null && editable.length() > 0) {
            editable.delete(selectPos - 1, selectPos);
        }
    }
}
