package com.cytanix.app.letter.data;

public class LetterItem {
}
