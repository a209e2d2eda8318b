/*
 * Holds the after-sale notice's title and content; content is HTML, so it needs an HTML-capable
 * view rather than plain text.
 */
package com.app.zzqx.bean;

/**
 * 售后说明 goods/aftersale，content 为 html
 */
public class GoodsAftersaleBEan {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
