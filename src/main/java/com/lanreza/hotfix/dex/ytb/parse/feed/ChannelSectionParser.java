package com.lanreza.hotfix.dex.ytb.parse.feed;

import android.text.TextUtils;

import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.bean.MobileChannelVideo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the sections of a mobile browse response into one MobileChannelVideo per horizontal card
 * list, each holding the playable videos of its cards. Shared through a lazily built singleton.
 */
public class ChannelSectionParser extends BaseParser {
   private static ChannelSectionParser instance = null;

   private ChannelSectionParser() {
   }

   /**
    * Double-checked locking without a volatile field, so another thread may see the instance
    * before its constructor has finished. Harmless here only because the constructor sets no
    * state.
    */
   public static ChannelSectionParser getInstance() {
      if(instance == null) {
         synchronized(ChannelSectionParser.class) {
            if(instance == null) {
               instance = new ChannelSectionParser();
            }
         }
      }

      return instance;
   }

   /**
    * Returns null when sections is empty, otherwise a list that may be empty. A JSONException
    * stops the loop but keeps the channels already added, so a malformed section truncates the
    * result rather than emptying it.
    */
   private List parseSections(String sections, String csn, String xsrfToken) {
      List channelVideos = null;
      if(!TextUtils.isEmpty(sections)) {
         channelVideos = new ArrayList();

         try {
            JSONArray sectionArray = new JSONArray(sections);
            if(sectionArray.length() > 0) {
               for(int i = 0; i < sectionArray.length(); ++i) {
                  // Throws JSONException when an element is not an object, which ends parsing of
                  // every later section too.
                  JSONObject itemSectionRenderer = sectionArray.getJSONObject(i);
                  // sections holding game cards are skipped
                  if(TextUtils.isEmpty(JsonPath.extractPathString("itemSectionRenderer.contents.horizontalCardListRenderer.cards.gameCardRenderer", itemSectionRenderer))) {
                     // Header fields may come back empty; the channel is still added with whatever
                     // was found.
                     String channelTitle = JsonPath.extractPathString("itemSectionRenderer.contents.horizontalCardListRenderer.header.richListHeaderRenderer.title.runs.text", itemSectionRenderer);
                     String channelUrl = JsonPath.extractPathString("itemSectionRenderer.contents.horizontalCardListRenderer.header.richListHeaderRenderer.endpoint.commandMetadata.webCommandMetadata.url", itemSectionRenderer);
                     String channelId = JsonPath.extractPathString("itemSectionRenderer.contents.horizontalCardListRenderer.header.richListHeaderRenderer.endpoint.browseEndpoint.browseId", itemSectionRenderer);
                     String cards = JsonPath.extractPathString("itemSectionRenderer.contents.horizontalCardListRenderer.cards", itemSectionRenderer);
                     if(!TextUtils.isEmpty(cards)) {
                        JSONArray cardsArray = new JSONArray(cards);
                        if(cardsArray.length() > 0) {
                           // Sized for every card, but only cards passing the video checks below
                           // are added, so the list can end up shorter or empty.
                           ArrayList videoList = new ArrayList(cardsArray.length());

                           for(int j = 0; j < cardsArray.length(); ++j) {
                              JSONObject card = cardsArray.getJSONObject(j);
                              // One path variable is reused for each lookup; only the value passed
                              // to the following find matters.
                              String videoCardRenderer = "videoCardRenderer.videoId";
                              String videoId = JsonPath.extractPathString(videoCardRenderer, card);
                              if(!TextUtils.isEmpty(videoId)) {
                                 videoCardRenderer = "videoCardRenderer.lengthText.runs.text";
                                 String videoLength = JsonPath.extractPathString(videoCardRenderer, card);
                                 videoCardRenderer = "videoCardRenderer.thumbnailOverlays.style";
                                 String style = JsonPath.extractPathString(videoCardRenderer, card);
                                 // Falls back to the compact renderer's overlay style when the
                                 // video card has none.
                                 if(TextUtils.isEmpty(style)) {
                                    style = JsonPath.extractPathString("compactVideoRenderer.thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.style", card);
                                 }

                                 // upcoming and live videos are left out
                                 if(!TextUtils.isEmpty(videoLength) && !"UPCOMING".equals(style) && !"LIVE".equals(style)) {
                                    videoCardRenderer = "videoCardRenderer.title.runs.text";
                                    String title = JsonPath.extractPathString(videoCardRenderer, card);
                                    videoCardRenderer = "videoCardRenderer.thumbnail.thumbnails.url";
                                    String url = JsonPath.extractPathString(videoCardRenderer, card);
                                    videoCardRenderer = "videoCardRenderer.channelThumbnail.thumbnails.url";
                                    String channelPic = JsonPath.extractPathString(videoCardRenderer, card);
                                    // The fallback reads the same path as the first lookup, so it
                                    // only returns something if find gives a different result on a
                                    // second call.
                                    if(TextUtils.isEmpty(channelPic)) {
                                       videoCardRenderer = "videoCardRenderer.channelThumbnail.thumbnails.url";
                                       channelPic = JsonPath.extractPathString(videoCardRenderer, card);
                                    }

                                    videoCardRenderer = "videoCardRenderer.shortBylineText.runs.navigationEndpoint.browseEndpoint.browseId";
                                    String byBrowseId = JsonPath.extractPathString(videoCardRenderer, card);
                                    // Prefers the short byline and falls back to the full byline,
                                    // for both the channel id and the byline text.
                                    if(TextUtils.isEmpty(byBrowseId)) {
                                       videoCardRenderer = "videoCardRenderer.bylineText.runs.navigationEndpoint.browseEndpoint.browseId";
                                       byBrowseId = JsonPath.extractPathString(videoCardRenderer, card);
                                    }

                                    videoCardRenderer = "videoCardRenderer.shortBylineText.runs.text";
                                    String byText = JsonPath.extractPathString(videoCardRenderer, card);
                                    if(TextUtils.isEmpty(byText)) {
                                       videoCardRenderer = "videoCardRenderer.bylineText.runs.text";
                                       byText = JsonPath.extractPathString(videoCardRenderer, card);
                                    }

                                    videoCardRenderer = "videoCardRenderer.metadataText.runs.text";
                                    String metaText = JsonPath.extractPathString(videoCardRenderer, card);
                                    // Splits on the middle dot U+00B7. For "Channel · 1.2K views",
                                    // meta is "Channel " and viewcount " 1.2K views", surrounding
                                    // spaces kept. metaText is not null-checked, so a card without
                                    // metadata text throws here and ends the whole parse.
                                    String[] metaParts = metaText.split("\\u00b7");
                                    String meta = metaParts[0];
                                    String viewcount = null;
                                    if(metaParts.length > 1) {
                                       viewcount = metaParts[1];
                                    }

                                    String menu = "videoCardRenderer.menu.menuRenderer.items";
                                    menu = JsonPath.extractPathString(menu, card);
                                    // Defaults for cards with no menu: not disabled, empty edit
                                    // token, empty feedback token.
                                    boolean isDisabled = false;
                                    String editToken = "";
                                    String feedbackMenuItem = "";
                                    if(!TextUtils.isEmpty(menu)) {
                                       JSONArray menuItems = new JSONArray(menu);
                                       if(menuItems.length() > 0) {
                                          isDisabled = false;
                                          editToken = "";

                                          // Later items overwrite earlier ones, so with several
                                          // feedback or playlist-edit items the last of each kind
                                          // wins.
                                          for(int o = 0; o < menuItems.length(); ++o) {
                                             JSONObject menuItem = menuItems.getJSONObject(o);
                                             String feedbackEndpoint = "menuServiceItemRenderer.serviceEndpoint";
                                             // The token is the whole serviceEndpoint as returned
                                             // by find, not a field inside it.
                                             String token = JsonPath.extractPathString(feedbackEndpoint, menuItem);
                                             feedbackEndpoint = "menuServiceItemRenderer.serviceEndpoint.feedbackEndpoint";
                                             feedbackEndpoint = JsonPath.extractPathString(feedbackEndpoint, menuItem);
                                             if(!TextUtils.isEmpty(feedbackEndpoint)) {
                                                feedbackMenuItem = token;
                                             } else {
                                                String playlistEndpoint = "menuServiceItemRenderer.serviceEndpoint.playlistEditEndpoint";
                                                playlistEndpoint = JsonPath.extractPathString(playlistEndpoint, menuItem);
                                                if(!TextUtils.isEmpty(playlistEndpoint)) {
                                                   String iconType = "menuServiceItemRenderer.icon.iconType";
                                                   iconType = JsonPath.extractPathString(iconType, menuItem);
                                                   // A playlist-edit item with a DELETE icon, matched
                                                   // case-insensitively, marks the video disabled.
                                                   // Either way its endpoint becomes the edit token.
                                                   if(!TextUtils.isEmpty(iconType) && "DELETE".equalsIgnoreCase(iconType)) {
                                                      isDisabled = true;
                                                      editToken = token;
                                                   } else {
                                                      editToken = token;
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }

                                    videoList.add(this.createMobileVideo(csn, xsrfToken, videoId, title, viewcount, url, meta, videoLength, byBrowseId, channelPic, byText, feedbackMenuItem, editToken, isDisabled));
                                 }
                              }
                           }

                           // Runs even when no card produced a video, so a channel with an empty
                           // video list can be returned.
                           MobileChannelVideo channel = new MobileChannelVideo();
                           channel.setChannelTitle(channelTitle);
                           // The header url is taken to be a path relative to the mobile site.
                           // When it is missing, the result depends on what find returns and can
                           // come out as the host with "null" appended.
                           channel.setChannelUrl("https://m.youtube.com" + channelUrl);
                           channel.setChannelId(channelId);
                           channel.setVideoList(videoList);
                           channelVideos.add(channel);
                        }
                     }

                  }
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      return channelVideos;
   }

   /**
    * Returns null on empty input or when any exception is thrown before parseSections returns.
    */
   @Override
   public final List parseHomeFeed(String homeData) {
      List channels = null;
      if(!TextUtils.isEmpty(homeData)) {
         try {
            JSONObject root = new JSONObject(homeData);
            String csn = JsonPath.extractPathString("csn", root);
            String xsrfToken = JsonPath.extractPathString("xsrf_token", root);
            String sections = "response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents";
            sections = JsonPath.extractPathString(sections, root);
            channels = this.parseSections(sections, csn, xsrfToken);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return channels;
   }

   /**
    * Reads exactly the same path as parseHomeFeed, so related data is expected in the home browse
    * layout, not a continuation layout.
    */
   @Override
   public final List parseRelated(String relatedData) {
      List channels = null;
      if(!TextUtils.isEmpty(relatedData)) {
         try {
            JSONObject root = new JSONObject(relatedData);
            String csn = JsonPath.extractPathString("csn", root);
            String xsrfToken = JsonPath.extractPathString("xsrf_token", root);
            String sections = "response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents";
            sections = JsonPath.extractPathString(sections, root);
            channels = this.parseSections(sections, csn, xsrfToken);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return channels;
   }
}
