package com.jalvenix.app.entity;

import lombok.Getter;

import java.util.List;

/**
 * The lines the text recognizer read from a photo.
 */
@Getter
public class VinBaiDuEntity {
    private List<WordsResultBean> words_result;

    public static class WordsResultBean extends VinTextBean {
    }
}
