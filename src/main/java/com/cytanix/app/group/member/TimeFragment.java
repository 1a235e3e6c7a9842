package com.cytanix.app.group.member;

/** The time tab: the same rows as the member tab, in the order the members joined. */
public class TimeFragment extends MemberFragment {
}
