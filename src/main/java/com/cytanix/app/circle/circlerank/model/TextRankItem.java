package com.cytanix.app.circle.circlerank.model;

/** A circle post of words only. */
public class TextRankItem extends RankItem {
}
